// Stand-in for the renderer SDK's composable that shows an HTML render: it marks the render shown while
// it stays in the composition and then calls onShown.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.d

@Composable
fun a(render: d, modifier: Modifier, onShown: (() -> Unit)?) {
    DisposableEffect(render) {
        render.isShown = true
        onShown?.invoke()
        onDispose { render.isShown = false }
    }
}
