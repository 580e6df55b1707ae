/*
 * Holds immutable ad-view settings with defaults, such as a countdown, attempt limit and delay of
 * 5 each, plus a VAST view factory.
 */
package unnamed

import android.content.Context
import android.view.View

class AdViewConfig(
    val enabled: Boolean = true,
    val muted: Boolean? = null,
    val countdown: Int = 5,
    val maxAttempts: Int = 5,
    val delay: Int = 5,
    val autoClose: Boolean = false,
    val repeat: Boolean = false,
    val vastRenderer: (Context, AdResponse) -> View = VastSettings.createRenderer(),
) {
}
