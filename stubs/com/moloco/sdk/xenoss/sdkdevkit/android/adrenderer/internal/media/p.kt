// Stand-in for the ad renderer SDK's media exception (outside code that can't be had): a failure to fetch
// or store an ad's media, which the network error mapping names as a media error.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media

class p(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
