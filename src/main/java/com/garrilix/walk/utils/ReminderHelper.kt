package com.garrilix.walk.utils

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.Reminders
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.util.Calendar
import java.util.TimeZone
import unnamed.SpUtils

/** The daily sign-in reminder, an event in the user's calendar. */
class ReminderHelper {
    fun isOn(activity: Activity): Boolean = SpUtils.getBoolean(KEY_ON)

    /**
     * Turns the reminder on or off; without the calendar permission it asks for it with
     * [requestCode] instead. The change is made after this call returns.
     */
    fun setReminder(requestCode: Int, activity: Activity, callback: ((Boolean) -> Unit)?, enabled: Boolean) {
        val permissions = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        if (permissions.any { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
            return
        }
        Handler(Looper.getMainLooper()).post {
            val done = runCatching { if (enabled) addEvent(activity) else removeEvent(activity) }.isSuccess
            if (done) SpUtils.putBoolean(KEY_ON, enabled)
            callback?.invoke(done)
        }
    }

    private fun addEvent(activity: Activity) {
        val resolver = activity.contentResolver
        val calendarId = resolver.query(Calendars.CONTENT_URI, arrayOf(Calendars._ID), null, null, null)
            ?.use { if (it.moveToFirst()) it.getLong(0) else null } ?: error("no calendar")
        val start = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 0)
        }.timeInMillis
        val event = resolver.insert(Events.CONTENT_URI, ContentValues().apply {
            put(Events.CALENDAR_ID, calendarId)
            put(Events.TITLE, "签到领金币")
            put(Events.DTSTART, start)
            put(Events.DURATION, "PT10M")
            put(Events.RRULE, "FREQ=DAILY")
            put(Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        })!!
        val eventId = ContentUris.parseId(event)
        resolver.insert(Reminders.CONTENT_URI, ContentValues().apply {
            put(Reminders.EVENT_ID, eventId)
            put(Reminders.MINUTES, 0)
            put(Reminders.METHOD, Reminders.METHOD_ALERT)
        })
        SpUtils.putLong(KEY_EVENT, eventId)
    }

    private fun removeEvent(activity: Activity) {
        activity.contentResolver.delete(ContentUris.withAppendedId(Events.CONTENT_URI, SpUtils.getLong(KEY_EVENT)), null, null)
    }

    companion object {
        private const val KEY_ON = "sign_in_reminder_on"
        private const val KEY_EVENT = "sign_in_reminder_event"
        val instance = ReminderHelper()
    }
}
