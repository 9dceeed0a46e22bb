/*
 * Tells whether a millisecond timestamp falls on today, judged in the device's time zone.
 */
package unnamed

import android.text.format.DateUtils

object TimeUtils {
    fun isToday(time: Long) = DateUtils.isToday(time)
}
