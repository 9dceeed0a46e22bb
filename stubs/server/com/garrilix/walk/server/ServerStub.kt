// Stand-in for the app's server (a plain replacement, not the real service): the JDK's HttpServer
// on a free port of this machine, JSON by Gson, data files in stubs/server/data, state in memory.
// Each screen's routes file adds its endpoints with route().
package com.garrilix.walk.server

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

object ServerStub {
    val gson = Gson()
    private val routes = mutableMapOf<String, (Request) -> Any?>()
    private var server: HttpServer? = null

    /** A request's query parameters and JSON body. */
    class Request(val query: Map<String, String>, val body: String) {
        fun <T> body(cls: Class<T>): T = gson.fromJson(body, cls)
    }

    /** Thrown by a handler to answer with an error status. */
    class Failure(val status: Int, message: String) : Exception(message)

    fun route(path: String, handler: (Request) -> Any?) {
        routes[path] = handler
    }

    /** A data file from stubs/server/data, parsed. */
    fun data(name: String): JsonElement =
        JsonParser.parseReader(javaClass.getResourceAsStream("/data/$name")!!.reader())

    /** Starts the server once, points the app at it (api.base.url) and returns its base URL. */
    @Synchronized
    fun start(): String {
        if (server == null) {
            route("config") { data("config.json") }
            videoRoutes()
            picGuessIdiomRoutes()
            walkRoutes()
            gameTaskRoutes()
            lotteryRoutes()
            server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
                createContext("/") { exchange ->
                    val path = exchange.requestURI.path.trim('/')
                    val query = exchange.requestURI.query.orEmpty().split('&').filter { '=' in it }
                        .associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }
                    val body = exchange.requestBody.reader().readText()
                    val (status, answer) = try {
                        val handler = routes[path] ?: throw Failure(404, "no endpoint $path")
                        200 to handler(Request(query, body))
                    } catch (e: Failure) {
                        e.status to mapOf("msg" to e.message)
                    }
                    val bytes = answer as? ByteArray ?: gson.toJson(answer).toByteArray() // bytes: a picture
                    exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                    exchange.sendResponseHeaders(status, bytes.size.toLong())
                    exchange.responseBody.use { it.write(bytes) }
                }
                start()
            }
        }
        val url = "http://localhost:${server!!.address.port}/"
        System.setProperty("api.base.url", url)
        return url
    }
}
