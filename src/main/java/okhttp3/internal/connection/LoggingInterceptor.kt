package okhttp3.internal.connection

import okhttp3.Interceptor
import okhttp3.Response
import unnamed.Logger

/** SendClient's interceptor: logs each request and its response's code, and goes on with the chain. */
class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Logger.debug("SendClient", "--> ${request.method} ${request.url}")
        val response = chain.proceed(request)
        Logger.debug("SendClient", "<-- ${response.code} ${request.url}")
        return response
    }
}
