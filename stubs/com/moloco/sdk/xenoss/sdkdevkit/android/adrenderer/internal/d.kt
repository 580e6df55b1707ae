// Stand-in for the renderer SDK's HTML render: the HTML it holds and whether a composition shows it.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

class d(val html: String) {
    var isShown = false
}
