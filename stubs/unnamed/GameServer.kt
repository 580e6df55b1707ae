// Stand-in for the game's request server, which is not part of this project: a small HTTP server on loopback
// that answers each request with what it was sent (method, path, headers, body). A path /status/<code>
// answers with that status code.
package unnamed

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import okhttp3.internal.cache.RequestSender
import org.json.JSONObject

object GameServer {
    private var server: HttpServer? = null

    /** Starts on a free loopback port, points the requests' address setting at it and returns that address. */
    fun start(): String {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.createContext("/") { answer(it) }
        http.start()
        server = http
        val url = "http://${http.address.hostString}:${http.address.port}/"
        System.setProperty(RequestSender.SERVER_URL, url)
        return url
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun answer(exchange: HttpExchange) {
        try {
            val text = exchange.requestBody.readBytes().decodeToString()
            val headers = JSONObject()
            exchange.requestHeaders.forEach { (name, values) -> headers.put(name.lowercase(), values.joinToString()) }
            val path = exchange.requestURI.path
            val bytes = JSONObject()
                .put("method", exchange.requestMethod)
                .put("path", path)
                .put("headers", headers)
                .put("body", runCatching { JSONObject(text) }.getOrDefault(text))
                .toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(path.substringAfter("/status/", "").toIntOrNull() ?: 200, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        } finally {
            exchange.close()
        }
    }
}
