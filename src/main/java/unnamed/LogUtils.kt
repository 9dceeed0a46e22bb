/*
 * Passes messages straight to Android's Log at debug level.
 */
package unnamed

import android.util.Log

object LogUtils {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
