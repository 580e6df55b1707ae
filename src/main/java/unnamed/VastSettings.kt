package unnamed

import android.content.Context
import android.view.View
import android.webkit.WebView

object VastSettings {
    /** The default renderer: a WebView showing the response's markup. */
    fun createRenderer(): (Context, AdResponse) -> View = { context, response ->
        WebView(context).apply { loadDataWithBaseURL(null, response.markup, "text/html", "UTF-8", null) }
    }
}
