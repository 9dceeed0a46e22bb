/*
 * Converts values to and from JSON with one shared Gson instance.
 */
package unnamed

import com.google.gson.Gson

object JsonUtil {
    val gson = Gson()

    fun toJson(value: Any?): String = gson.toJson(value)

    fun <T> fromJson(json: String, cls: Class<T>): T? = gson.fromJson(json, cls)
}
