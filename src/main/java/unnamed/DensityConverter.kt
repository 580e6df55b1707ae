/*
 * Screen size uses the given context's display metrics, but dpToPx uses the system's metrics, and
 * the two can differ.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.Point

/** Screen size in pixels and dp to pixels. */
object DensityConverter {
    val instance: DensityConverter
        get() = this

    fun getScreenSize(context: Context): Point =
        context.resources.displayMetrics.let { Point(it.widthPixels, it.heightPixels) }

    /**
     * Adding 0.5 rounds positive values: 10 dp at density 2.75 gives 27.5 + 0.5, which truncates
     * to 28.
     */
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
