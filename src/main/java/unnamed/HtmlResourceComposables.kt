/*
 * Draws an HTML resource from a render cached under its id, and draws nothing when no usable
 * render is cached.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.d
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.a

@Composable
fun HtmlResource(
    htmlResource: VastResource.Html,
    modifier: Modifier = Modifier
) {
    val render = remember {
        // The cast gives null for a missing or wrongly typed entry, and the return then skips
        // drawing.
        HtmlRenderCache.renders[htmlResource.id] as? d
    } ?: return
    a(render, modifier, null)
}
