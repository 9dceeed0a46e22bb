/*
 * Stores and reads app flags in the "walk" SharedPreferences. Every typed put goes through put,
 * which picks the editor method from the value's runtime type and applies the change
 * asynchronously.
 */
package unnamed

import android.content.Context
import com.garrilix.common.app.AppConstants

/** The app's stored settings and flags (SharedPreferences). */
object SpUtils {
    /**
     * The preferences are fetched from the app context on every use.
     */
    private val prefs get() = AppConstants.appContext.getSharedPreferences("walk", Context.MODE_PRIVATE)

    fun put(key: String, value: Any?) {
        prefs.edit().apply {
            // Any other type is stored as its toString; a null value writes a null string, which
            // removes the key.
            when (value) {
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                else -> putString(key, value?.toString())
            }
        }.apply()
    }

    fun putBoolean(key: String, value: Boolean) = put(key, value)
    fun putInt(key: String, value: Int) = put(key, value)
    fun putLong(key: String, value: Long) = put(key, value)
    fun getBoolean(key: String, def: Boolean = false) = prefs.getBoolean(key, def)
    /**
     * A missing key reads as 0 here, and as def in getBoolean.
     */
    fun getInt(key: String) = prefs.getInt(key, 0)
    fun getLong(key: String) = prefs.getLong(key, 0L)
}

typealias SpUtil = SpUtils
