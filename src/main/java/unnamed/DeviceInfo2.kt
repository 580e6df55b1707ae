package unnamed

import android.content.Context
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.RequestBody
import okhttp3.internal.connection.A
import okhttp3.internal.connection.StoredValueNames
import org.json.JSONObject

object DeviceInfo2 {
    
    fun collectInfo(context: Context): JSONObject {
        val json = JSONObject()
        try {
            with(StringHelper) {
                json.put(A.a(byteArrayOf(), byteArrayOf()), getString(A.a(byteArrayOf(), byteArrayOf())))
                json.put(A.a(byteArrayOf(), byteArrayOf()), getString(A.a(byteArrayOf(), byteArrayOf())))
                json.put(A.a(byteArrayOf(), byteArrayOf()), getString(A.a(byteArrayOf(), byteArrayOf())))
                json.put(A.a(byteArrayOf(), byteArrayOf()), getBoolean(A.a(byteArrayOf(), byteArrayOf())))
                
                val size = DensityConverter.instance.getScreenSize(context)
                json.put(A.a(byteArrayOf(), byteArrayOf()), size.x)
                json.put(A.a(byteArrayOf(), byteArrayOf()), size.y)
                json.put(A.a(byteArrayOf(), byteArrayOf()), getString(A.a(byteArrayOf(), byteArrayOf())))
                json.put(A.a(byteArrayOf(), byteArrayOf()), getString(A.a(byteArrayOf(), byteArrayOf())))
                json.put(A.a(byteArrayOf(), byteArrayOf()), getString(A.a(byteArrayOf(), byteArrayOf())))
                json.put(A.a(byteArrayOf(), byteArrayOf()), 1)
                json.put(A.a(byteArrayOf(), byteArrayOf()), getString(A.a(byteArrayOf(), byteArrayOf())))
                
                val keys = StoredValueNames.Keys.INSTANCE
                json.put(keys.store(), getString(A.a(byteArrayOf(), byteArrayOf())))
                json.put(A.a(byteArrayOf(), byteArrayOf()), getString(A.a(byteArrayOf(), byteArrayOf())))
                json.put(A.a(byteArrayOf(), byteArrayOf()), getSessionId())
                json.put(A.a(byteArrayOf(), byteArrayOf()), DeviceIdentifier.instance.getDeviceId(context))
                
                val timeSource = TimeSource.create()
                json.put(A.a(byteArrayOf(), byteArrayOf()), timeSource.formatStart(System.currentTimeMillis()))
                json.put(A.a(byteArrayOf(), byteArrayOf()), timeSource.formatEnd(System.currentTimeMillis()))
                json.put(A.a(byteArrayOf(), byteArrayOf()), getString(A.a(byteArrayOf(), byteArrayOf())))
                json.put(A.a(byteArrayOf(), byteArrayOf()), getString(A.a(byteArrayOf(), byteArrayOf())))
                
                json.put(keys.source(), getString(keys.mediaSource()))
                json.put(keys.mediaSource(), getString(keys.mediaSource()))
                json.put(keys.level(), getString(keys.level()))
                json.put(keys.locale(), getDefault())
                json.put(keys.userId(), getString(keys.userId()))
                
                val appState = AppState.instance
                json.put(A.a(byteArrayOf(), byteArrayOf()), appState.getCount())
                val history = appState.getHistory()
                json.put(A.a(byteArrayOf(), byteArrayOf()), history?.toString() ?: "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return json
    }

    fun createRequestBody(info: String): RequestBody {
        val map = HashMap<String, String?>()
        map[A.a(byteArrayOf(), byteArrayOf())] = info

        val body = FormBody.Builder()
        for (key in map.keys) {
            map[key]?.let { body.add(key, it) }
        }
        return body.build()
    }

    fun createHeaders(bodyJson: String): Headers {
        val ts = System.currentTimeMillis()
        val headerBuilder = GameHeaders(bodyJson, ts)
        return headerBuilder.build()
    }

    class GameHeaders(
        requestBodyJson: String,
        private val timestamp: Long
    ) : BaseHeaders(requestBodyJson, timestamp) {
        
        override fun toHeaderMap(): Map<String, String> {
            return hashMapOf(
                A.a(byteArrayOf(), byteArrayOf()) to A.a(byteArrayOf(), byteArrayOf()),
                A.a(byteArrayOf(), byteArrayOf()) to timestamp.toString(),
                A.a(byteArrayOf(), byteArrayOf()) to signature()
            )
        }
    }
}
