package unnamed

import java.util.concurrent.TimeUnit
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.internal.connection.A
import okhttp3.internal.connection.LoggingInterceptor

object SendClient {

    private val timeoutSeconds = 30L

    /**
     * Creates a new OkHttpClient with the default timeout settings.
     */
    private fun createClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Creates a new OkHttpClient with the default timeout settings and the n interceptor.
     */
    private fun createInterceptingClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .addInterceptor(LoggingInterceptor())
            .build()
    }

    /**
     * Sends a request with the given URL, RequestBody, headers, and HTTP method.
     *
     * @param url The URL to send the request to.
     * @param body The RequestBody to send in the request.
     * @param headers Optional headers to include in the request.
     * @param method The HTTP method to use; a blank value falls back to the default method.
     * @param callback The callback to handle the response.
     */
    fun send(url: String, body: RequestBody, headers: Headers? = null, callback: Callback, method: String = A.a(byteArrayOf(), byteArrayOf())) {
        val actualMethod = if (method.isBlank()) A.a(byteArrayOf(), byteArrayOf()) else method
        val request = Request.Builder()
            .url(url)
        if (headers != null) {
            request.headers(headers)
        }
        request.method(actualMethod, body)
        createClient().newCall(request.build()).enqueue(callback)
    }

    /**
     * Sends a request with the given URL, RequestBody, optional headers, and HTTP method.
     * Uses the n interceptor.
     *
     * @param url The URL to send the request to.
     * @param body The RequestBody to send in the request.
     * @param headers Optional headers to include in the request.
     * @param method The HTTP method to use; a blank value falls back to the default method.
     * @param callback The callback to handle the response.
     */
    fun sendWithOptionalHeaders(url: String, body: RequestBody, headers: Headers? = null, callback: Callback, method: String = A.a(byteArrayOf(), byteArrayOf())) {
        val actualMethod = if (method.isBlank()) A.a(byteArrayOf(), byteArrayOf()) else method
        val request = Request.Builder()
            .url(url)
            .method(actualMethod, body)
        if (headers != null) {
            request.headers(headers)
        }
        createInterceptingClient().newCall(request.build()).enqueue(callback)
    }
}
