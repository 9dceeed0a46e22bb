package com.garrilix.common.network

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.garrilix.common.app.AppConstants
import com.garrilix.walk.R
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import unnamed.JsonUtil

/**
 * The client of the app's server: JSON over HTTP off the main thread, each answer handed back on
 * the main thread, null when the request failed. The base URL is the api_base_url setting, or the
 * api.base.url system property where a run sets it.
 */
object ApiClient {
    private val executor = Executors.newCachedThreadPool()
    private val mainHandler = Handler(Looper.getMainLooper())

    val baseUrl: String
        get() = System.getProperty("api.base.url") ?: AppConstants.appContext.getString(R.string.api_base_url)

    fun <T> get(path: String, type: Type, onResult: (T?) -> Unit) = request("GET", path, null, type, onResult)

    fun <T> post(path: String, body: Any?, type: Type, onResult: (T?) -> Unit) = request("POST", path, body, type, onResult)

    private fun <T> request(method: String, path: String, body: Any?, type: Type, onResult: (T?) -> Unit) {
        val url = baseUrl.trimEnd('/') + "/" + path
        executor.execute {
            val result = runCatching<T?> {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = method
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                if (body != null) {
                    connection.doOutput = true
                    connection.outputStream.use { it.write(JsonUtil.toJson(body).toByteArray()) }
                }
                if (connection.responseCode != HttpURLConnection.HTTP_OK) error("HTTP ${connection.responseCode}")
                JsonUtil.gson.fromJson<T>(connection.inputStream.reader().use { it.readText() }, type)
            }.onFailure { Log.w("ApiClient", "$method $url: $it") }.getOrNull()
            mainHandler.post { onResult(result) }
        }
    }
}
