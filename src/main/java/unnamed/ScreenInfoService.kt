/*
 * Describes the screen through an interface. The Android implementation copies pixel size, density
 * and dpi from the app resources' display metrics and derives the size in dp from them.
 */
package unnamed

import android.content.Context

/** The screen's size and density, for the client signals. */
interface ScreenInfoService {
    fun screenInfo(): Info

    data class Info(
        val widthPx: Int,
        val heightPx: Int,
        val density: Float,
        val dpi: Int,
        val widthDp: Int,
        val heightDp: Int,
    )
}

/** Reads the screen from the app's display metrics. */
class AndroidScreenInfoService(private val context: Context) : ScreenInfoService {

    /**
     * Dp sizes divide pixels by density and truncate: 1080 px at density 2.625 gives 411.43, kept
     * as 411.
     */
    override fun screenInfo(): ScreenInfoService.Info {
        val metrics = context.resources.displayMetrics
        return ScreenInfoService.Info(
            widthPx = metrics.widthPixels,
            heightPx = metrics.heightPixels,
            density = metrics.density,
            dpi = metrics.densityDpi,
            widthDp = (metrics.widthPixels / metrics.density).toInt(),
            heightDp = (metrics.heightPixels / metrics.density).toInt(),
        )
    }
}
