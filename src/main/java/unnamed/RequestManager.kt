/*
 * Runs one-off JSON requests with a per-request timeout and passes each outcome to registered
 * observers and callbacks. initialize must succeed before sendRequest, because sendRequest reads
 * the lateinit appContext and config. sendRequest records the request, schedules a timeout message
 * on a main-thread Handler, then starts the send. Whichever of the response or the timeout comes
 * first calls deliverResult, and a shared per-request cancel flag makes the response path drop
 * replies that arrive after the timeout. deliverResult builds a CacheResult, taking it from
 * responseStore when there is no data, and notifies requestListeners before responseCallbacks.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.internal.cache.FallbackStore
import okhttp3.internal.cache.HiddenValues
import okhttp3.internal.cache.NetworkPermission
import okhttp3.internal.cache.RequestIdStore
import okhttp3.internal.cache.RequestLog
import okhttp3.internal.cache.RequestSender
import okhttp3.internal.cache.s
import org.json.JSONObject

@SuppressLint("StaticFieldLeak")
object RequestManager {

    /**
     * Both lateinit fields are assigned only inside initialize, so reading them before a
     * successful call throws UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context
        private set
    lateinit var config: ConfigProvider
        private set
    /**
     * Guards initialize so that only the call that flips it from false to true stores the context
     * and config. It is reset to false when the app key is empty, so a later call can try again.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * A listener already in the list (compared by equals) is ignored, so one listener is not
     * called twice for the same result; addRequestListener does the same for observers.
     */
    fun addResponseCallback(listener: ConfigResultListener) {
        if (!responseCallbacks.contains(listener))
            responseCallbacks.add(listener)
    }

    fun addRequestListener(observer: RequestObserver) {
        if (!requestListeners.contains(observer))
            requestListeners.add(observer)
    }

    private val responseCallbacks = arrayListOf<ConfigResultListener>()
    private val requestListeners = arrayListOf<RequestObserver>()
    private val responseStore = FallbackStore()
    val logTag: String
        get() = s.a(byteArrayOf(), byteArrayOf())
    /**
     * Looks up the same id that deliverResult passes to each RequestObserver.
     */
    val deviceId: String
        get() = RequestIdStore.idFor(
            HiddenValues.INSTANCE.slot5
        )

    @Throws(PackageManager.NameNotFoundException::class)
    fun initialize(context: Context, config: ConfigProvider) {
        // Without the network permission, initialize logs and returns, which leaves initialized
        // false and the lateinit fields unset.
        if (!NetworkPermission.isRequested(
                context
            )
        ) {
            RequestLog.error(
                logTag,
                s.a(byteArrayOf(), byteArrayOf())
            )
            return
        }
        if (initialized.compareAndSet(
                false,
                true
            )
        ) {
            appContext = context
            RequestManager.config = config
            RequestLog.setDebug(config.isDebug)
            RequestLog.log(
                logTag,
                s.a(byteArrayOf(), byteArrayOf())
            )
            // The key check runs after appContext and config are assigned. On an empty key those
            // fields stay set, initialized is cleared, the Throwable reaches the caller, and
            // RequestIdStore.open is skipped.
            if (config.appKey.isEmpty()) {
                initialized.set(false)
                throw Throwable(s.a(byteArrayOf(), byteArrayOf()))
            }
            RequestIdStore.open(
                context,
                config
            )
        }
    }

    /**
     * Tags timeout messages so that handleMessage ignores any other what value.
     */
    private const val messageWhat = 1

    // Fires when a request times out: marks it as expired and reports a failed result.
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == messageWhat) {
                val key = msg.obj as Int
                // Setting the flag makes a response that arrives after the timeout return early in
                // onResponse, so the request is reported only once.
                val flag = cancelFlags[key]
                flag?.set(true)
                RequestLog.log(
                    logTag,
                    s.a(byteArrayOf(), byteArrayOf()) + key + s.a(byteArrayOf(), byteArrayOf())
                )
                // Null data makes deliverResult take its result from responseStore.fallback.
                deliverResult(
                    key,
                    HiddenValues.INSTANCE.statusFailed,
                    null
                )
            }
        }
    }

    private val cancelFlags = hashMapOf<Int, AtomicBoolean>()
    private val responseTexts = hashMapOf<Int, String>()
    fun sendRequest(
        requestId: Int,
        requestBody: JSONObject?,
        extras: JSONObject?,
        timeoutSeconds: Int = 20
    ) {
        // With a null body nothing is recorded and no timeout is scheduled, so no result is ever
        // delivered for this id.
        if (requestBody == null) {
            RequestLog.error(
                logTag,
                s.a(byteArrayOf(), byteArrayOf())
            )
            return
        }
        // The stored text is passed as the query id to every observer and callback. It is empty
        // when extras is null or lacks the key.
        responseTexts[requestId] = extras?.optString(HiddenValues.INSTANCE.slot10) ?: ""
        val message = Message()
        message.what = messageWhat
        // Boxed once and kept, so removeMessages in onResponse matches this exact object; Handler
        // compares obj by reference.
        val timeoutKey: Any = requestId
        message.obj = timeoutKey
        // The default timeoutSeconds of 20 gives a delay of 20000 ms. The Long multiply keeps
        // large values from overflowing Int.
        handler.sendMessageDelayed(
            message,
            timeoutSeconds * 1000L
        )
        // Each call makes a fresh flag, which replaces any earlier flag for a reused requestId.
        cancelFlags[requestId] = AtomicBoolean(false)
        responseStore.putBody(
            requestId,
            requestBody
        )
        val requestJson = RequestSender.build(
            config.baseParams,
            requestId,
            extras
        )
        responseStore.putRequest(
            requestId,
            requestJson
        )
        // Observers and the actual send run only once RequestIdStore.start invokes this callback,
        // and the timeout is already counting while it waits.
        RequestIdStore.start(
            appContext,
            requestId
        ) { _ ->
            RequestLog.log(
                logTag,
                s.a(byteArrayOf(), byteArrayOf())
            )
            requestListeners.forEach { observer ->
                observer.requestStart(
                    requestId,
                    s.a(byteArrayOf(), byteArrayOf()),
                    s.a(byteArrayOf(), byteArrayOf())
                )
            }
            RequestSender.send(
                requestId,
                requestJson,
                requestListeners,
                object : ConfigResultListener {
                    override fun onResponse(
                        queryId: String,
                        response: JSONObject,
                        success: Boolean,
                        resultCode: Int
                    ) {
                        // Cancels the pending timeout first, so it cannot fire after a result is
                        // delivered here.
                        handler.removeMessages(
                            messageWhat,
                            timeoutKey
                        )
                        val flag = cancelFlags[requestId]
                        // A set flag means the timeout already reported failure, so this late
                        // reply is dropped.
                        if (flag != null && flag.get()) {
                            RequestLog.log(
                                logTag,
                                s.a(byteArrayOf(), byteArrayOf())
                            )
                            return
                        }
                        if (success) {
                            RequestLog.log(
                                logTag,
                                s.a(byteArrayOf(), byteArrayOf()) + requestId +
                                        s.a(byteArrayOf(), byteArrayOf())
                            )
                            deliverResult(
                                requestId,
                                resultCode,
                                response
                            )
                        } else {
                            RequestLog.log(
                                logTag,
                                s.a(byteArrayOf(), byteArrayOf()) + requestId +
                                        s.a(byteArrayOf(), byteArrayOf())
                            )
                            // Failure is reported with statusFailed and null data, the same way as
                            // a timeout.
                            deliverResult(
                                requestId,
                                HiddenValues.INSTANCE.statusFailed,
                                null
                            )
                        }
                    }
                }
            )
        }
    }

    fun deliverResult(requestId: Int, resultCode: Int, data: JSONObject?) {
        // Example: when data is present, the result has statusOk, an empty error message and the
        // caller's resultCode. When data is null, the result is whatever responseStore.fallback
        // returns, including its codes and payload.
        val result: CacheResult = if (data != null) {
            CacheResult(
                requestId,
                HiddenValues.INSTANCE.statusOk,
                "",
                resultCode,
                data
            )
        } else {
            responseStore.fallback(requestId)
        }
        requestListeners.forEach {
            it.mrRequestResult(
                requestId,
                responseTexts[requestId] ?: "",
                result.statusCode.toString(),
                result.errorMessage,
                RequestIdStore.idFor(
                    HiddenValues.INSTANCE.slot5
                ),
                result.resultCode.toString()
            )
        }
        // The success flag is data != null, so any fallback result is reported to callbacks as
        // unsuccessful.
        responseCallbacks.forEach {
            it.onResponse(
                responseTexts[requestId] ?: "",
                result.requestPayload,
                data != null,
                result.resultCode
            )
        }
    }
}
