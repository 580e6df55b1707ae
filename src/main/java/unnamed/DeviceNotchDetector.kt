/*
 * Decides whether the activity's window has a notch and, if so, reports a fixed pixel height to
 * reserve for it. hasNotch first requires the fullscreen window flag. It then picks one check by
 * device brand, otherwise tries every check in turn, and last reads the platform display cutout.
 * The brand checks query a system feature or call a static method found by reflection through the
 * activity's class loader, and reflective failures count as no notch.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.DisplayCutout
import android.view.View
import android.view.WindowManager
import java.util.Locale
import kotlin.text.equals
import okhttp3.internal.connection.A

/** Detects a display notch and returns the height to reserve for it. */
object DeviceNotchDetector {

    private fun getBrand(): String =
        Build.BRAND.also {
            Logger.log(
                A.a(byteArrayOf(), byteArrayOf()),
                A.a(byteArrayOf(), byteArrayOf()) + Build.BRAND,
            )
        }

    /**
     * Loads a class and calls its static method taking (String, int) with the key and 0, casting
     * the result to Int; a manufacturer mismatch or any exception from loading, lookup, invocation
     * or the cast yields 0.
     */
    private fun callIntMethod(key: String, activity: Activity): Int =
        try {
            if (isManufacturerMatch()) {
                val categoryClass = activity.classLoader.loadClass(
                    A.a(byteArrayOf(), byteArrayOf()),
                )
                val method = categoryClass.getMethod(
                    A.a(byteArrayOf(), byteArrayOf()),
                    String::class.java,
                    Int::class.javaPrimitiveType,
                )
                method.invoke(categoryClass, key, 0) as Int
            } else {
                0
            }
        } catch (e: Exception) {
            0
        }

    private fun callBooleanMethod(context: Context): Boolean =
        try {
            val targetClass = context.classLoader.loadClass(
                A.a(byteArrayOf(), byteArrayOf()),
            )
            val getMethod = targetClass.getMethod(
                A.a(byteArrayOf(), byteArrayOf()),
            )
            getMethod.invoke(targetClass) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

    private fun findBooleanMethod(context: Context): Boolean {
        return try {
            val targetClass = context.classLoader.loadClass(
                A.a(byteArrayOf(), byteArrayOf()),
            )
            // Takes the first declared method whose name matches case-insensitively and invokes it
            // with 32; when none matches, the result is false.
            for (subMethod in targetClass.declaredMethods) {
                if (subMethod != null &&
                    subMethod.name.equals(
                        A.a(byteArrayOf(), byteArrayOf()),
                        ignoreCase = true,
                    )
                ) {
                    return subMethod.invoke(targetClass, 32) as Boolean
                }
            }
            false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * True only when the manufacturer matches and the reflective lookup returns exactly 1, so a
     * mismatch short-circuits before any reflection runs.
     */
    private fun isNotchFlagSet(activity: Activity): Boolean =
        isManufacturerMatch() &&
                1 == callIntMethod(
            A.a(byteArrayOf(), byteArrayOf()),
            activity,
        )

    private fun hasNotch(activity: Activity): Boolean {
        // Without FLAG_FULLSCREEN on the window, no notch is reported, whatever the hardware.
        if (!hasFullscreenFlag(activity)) {
            Logger.log(
                A.a(byteArrayOf(), byteArrayOf()),
                A.a(byteArrayOf(), byteArrayOf()),
            )
            return false
        }
        Logger.log(
            A.a(byteArrayOf(), byteArrayOf()),
            A.a(byteArrayOf(), byteArrayOf()),
        )

        val brand = getBrand()
        if (brand.isNotEmpty()) {
            // A matching brand returns that brand's single check directly, even when it is false;
            // the fallbacks below run only for an empty or unmatched brand.
            when (brand.uppercase(Locale.getDefault())) {
                A.a(
                    byteArrayOf(),
                    byteArrayOf(),
                ) -> return hasNotchFeature(activity)
                A.a(byteArrayOf(), byteArrayOf()) -> return isNotchFlagSet(
                    activity,
                )

                A.a(
                    byteArrayOf(),
                    byteArrayOf(),
                ) -> return callBooleanMethod(activity)

                A.a(
                    byteArrayOf(),
                    byteArrayOf(),
                ) -> return findBooleanMethod(activity)
                else -> {
                }
            }
        }

        // Short-circuit OR, so the first check that returns true ends the chain, and the cutout is
        // read only when all of them fail.
        if (isNotchFlagSet(activity) ||
            callBooleanMethod(activity) ||
            findBooleanMethod(activity) ||
            hasNotchFeature(activity) ||
            isNotchFlagSet(activity)
        ) {
            Logger.log(
                A.a(byteArrayOf(), byteArrayOf()),
                A.a(byteArrayOf(), byteArrayOf()),
            )
            return true
        }
        return getDisplayCutout(activity) != null
    }

    private fun getDisplayCutout(activity: Activity): DisplayCutout? {
        val decorView: View = activity.window.decorView
        // rootWindowInsets and displayCutout exist from API 28; older releases, or a view not yet
        // attached, yield null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            decorView.rootWindowInsets?.displayCutout
        } else {
            null
        }
    }

    /**
     * The height is a constant 35 dp converted to pixels, not measured from the cutout.
     */
    fun getNotchHeight(activity: Activity): Int =
        if (DeviceNotchDetector.hasNotch(activity)) {
            DensityConverter.dpToPx(35f)
        } else {
            0
        }

    private fun hasNotchFeature(context: Context): Boolean =
        context.packageManager
            .hasSystemFeature(A.a(byteArrayOf(), byteArrayOf()))

    private fun hasFullscreenFlag(activity: Activity): Boolean {
        val flags = activity.window.attributes.flags
        return (flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN
    }

    private fun isManufacturerMatch(): Boolean =
        A.a(byteArrayOf(), byteArrayOf()) == Build.MANUFACTURER
}
