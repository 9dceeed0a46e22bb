/*
 * Each call queries the sticky battery broadcast with a null receiver, which returns its last
 * intent without registering anything. A missing intent or extra reads as 0.
 */
package com.garrilix.common.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/** Readings from the sticky ACTION_BATTERY_CHANGED broadcast. */
object BatteryUtils {
    private fun read(context: Context, extra: String): Int =
        context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))?.getIntExtra(extra, 0) ?: 0

    /**
     * For example, a level of 45 on a scale of 50 gives 90. The scale is floored at 1, so a
     * missing scale cannot divide by zero.
     */
    fun getBatteryLevel(context: Context): Int =
        read(context, BatteryManager.EXTRA_LEVEL) * 100 / maxOf(read(context, BatteryManager.EXTRA_SCALE), 1)

    /**
     * The extra is in millivolts, so 3850 gives "3.85V".
     */
    fun getBatteryVoltage(context: Context): String = "%.2fV".format(read(context, BatteryManager.EXTRA_VOLTAGE) / 1000f)

    /** Given in tenths of a degree. */
    fun getTemperature(context: Context): String = "%.1f℃".format(read(context, BatteryManager.EXTRA_TEMPERATURE) / 10f)
}
