/*
 * Loads an MRAID fullscreen ad once and keeps it. Each call to c starts a coroutine that runs the
 * ad load and the decoration parsing side by side under the same timeout, then reports the outcome
 * through the listener. A successful load stores the decorated ad in loadResult and sets isLoaded.
 * Later calls report success at once without loading again.
 */
package unnamed

import com.moloco.sdk.internal.ortb.model.c
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.a
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class MraidFullscreenLoader(
    private val scope: CoroutineScope,
    private val bid: c?,
    private val decLoader: DecoderLoader,
    private val loadAndReadyMraid: suspend () -> LoadResult<Ad, MraidError>?
) : a {
    /**
     * Backing flow for isLoaded; it becomes true only after a decorated ad has been stored.
     */
    private val loadedState = MutableStateFlow(false)
    override val isLoaded: StateFlow<Boolean> = loadedState
    /**
     * Holds an error value until a load succeeds; only the caught-timeout branch and the success
     * branch below reassign it.
     */
    var loadResult: LoadResult<Ad, MraidError> =
        LoadResult.Error(MraidError.MRAID_FULLSCREEN_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR)

    override fun c(timeout: Long, listener: a.a?) {
        scope.launch {
            // A successful earlier call means no second load is started.
            if (loadResult is LoadResult.Success) {
                listener?.a()
                return@launch
            }
            // Both deferred tasks start here, so loading and parsing overlap, and each gets the
            // full timeout rather than a share of it.
            val loadDeferred = async { withTimeoutOrNull(timeout) { loadAndReadyMraid() } }
            val initialDecoration = bid?.e()?.e()?.i()?.let { AdDecorationFactory.create(it) }
            val decorationDeferred = async {
                // If parsing times out or yields null, the unparsed initial decoration is used
                // instead, so this task never fails the load.
                withTimeoutOrNull(timeout) { parseAdm(initialDecoration) } ?: initialDecoration
            }
            val regularResult =
                try {
                    loadDeferred.await()
                } catch (e: TimeoutCancellationException) {
                    decorationDeferred.cancel()
                    loadResult =
                        LoadResult.Error(MraidError.MRAID_WEBVIEW_INTERNAL_TIMEOUT_ERROR)
                    listener?.b(AdError.MRAID_FULLSCREEN_AD_LOAD_INTERNAL_TIMEOUT_ERROR)
                    return@launch
                }

            // Null means the outer timeout elapsed or the loader returned no result.
            if (regularResult == null) {
                listener?.b(AdError.MRAID_AD_LOAD_INTERNAL_TIMEOUT_ERROR)
                return@launch
            }

            when (regularResult) {
                is LoadResult.Error -> {
                    listener?.a(regularResult.error)
                    decorationDeferred.cancel()
                    return@launch
                }

                is LoadResult.Success -> {
                    val mraidAd = regularResult.value
                    // Parsing is awaited only after a successful load; it is already bounded by
                    // the timeout above.
                    val adm = decorationDeferred.await()
                    val ad = mraidAd.decorate(adm)
                    loadResult = LoadResult.Success(ad)
                    loadedState.value = true
                    listener?.a()
                    return@launch
                }
            }
        }
    }

    /**
     * Returns null when there is no decoration, and returns the given decoration when loading
     * throws, so a decoration failure never fails the ad.
     */
    private suspend fun parseAdm(decoration: AdDecoration?): AdDecoration? {
        if (decoration == null) return null
        return try {
            decLoader.load(decoration, bid?.e()?.c())
        } catch (e: Exception) {
            decoration
        }
    }
}
