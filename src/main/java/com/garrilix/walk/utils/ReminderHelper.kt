/*
 * Keeps a daily calendar reminder for signing in. setReminder checks the calendar permissions,
 * then on the main thread either inserts a daily event with an alert into the first calendar or
 * deletes the saved event. The event id and the on flag live in SpUtils, so isOn and later calls
 * see the same state from any instance.
 */
package com.garrilix.walk.utils

import android.Manifest.permission.*
import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.provider.CalendarContract.*
import androidx.core.app.ActivityCompat
import java.util.Calendar
import java.util.TimeZone
import unnamed.SpUtils

/** The daily sign-in reminder: a repeating event with an alert in the user's calendar. */
class ReminderHelper {
    fun isOn(activity: Activity): Boolean = SpUtils.getBoolean(KEY_ON)

    /** Without the calendar permission, asks for it with [requestCode]; else the change follows this call. */
    fun setReminder(requestCode: Int, activity: Activity, callback: ((Boolean) -> Unit)?, enabled: Boolean) {
        val permissions = arrayOf(READ_CALENDAR, WRITE_CALENDAR)
        // If either permission is missing, the request is made and the call returns. The callback
        // isn't called, so the caller has to call again after the grant.
        if (permissions.any { ActivityCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }) {
            return ActivityCompat.requestPermissions(activity, permissions, requestCode)
        }
        Handler(Looper.getMainLooper()).post {
            val resolver = activity.contentResolver
            // Any exception, including the error and the !! below, makes done false and leaves the
            // on flag unchanged.
            val done = runCatching {
                if (enabled) {
                    val calendarId = resolver.query(Calendars.CONTENT_URI, arrayOf(Calendars._ID), null, null, null)
                        ?.use { if (it.moveToFirst()) it.getLong(0) else null } ?: error("no calendar")
                    // 9:00 from tomorrow on
                    val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 9); set(Calendar.MINUTE, 0) }
                    // The start keeps the current seconds: a call at 21:37:15 starts the event at
                    // 9:00:15 the next day. PT10M makes it last ten minutes, and FREQ=DAILY
                    // repeats it each day.
                    val event = ContentUris.parseId(resolver.insert(Events.CONTENT_URI, ContentValues().apply {
                        put(Events.CALENDAR_ID, calendarId)
                        put(Events.TITLE, "签到领金币")
                        put(Events.DTSTART, start.timeInMillis)
                        put(Events.DURATION, "PT10M")
                        put(Events.RRULE, "FREQ=DAILY")
                        put(Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
                    })!!)
                    resolver.insert(Reminders.CONTENT_URI, ContentValues().apply {
                        put(Reminders.EVENT_ID, event)
                        put(Reminders.METHOD, Reminders.METHOD_ALERT)
                    })
                    SpUtils.putLong(KEY_EVENT, event)
                } else {
                    // Deletes by the saved id. done is true whenever no exception is thrown, even
                    // if no row was deleted.
                    resolver.delete(ContentUris.withAppendedId(Events.CONTENT_URI, SpUtils.getLong(KEY_EVENT)), null, null)
                }
            }.isSuccess
            if (done) SpUtils.putBoolean(KEY_ON, enabled)
            callback?.invoke(done)
        }
    }

    companion object {
        private const val KEY_ON = "sign_reminder_on"
        private const val KEY_EVENT = "sign_reminder_event"
        val instance = ReminderHelper()
    }
}
