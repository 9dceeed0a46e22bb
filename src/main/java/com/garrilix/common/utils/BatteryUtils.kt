package com.garrilix.common.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/** Battery readings from the sticky ACTION_BATTERY_CHANGED broadcast. */
object BatteryUtils {
    private fun status(context: Context, extra: String): Int =
        context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))?.getIntExtra(extra, 0) ?: 0

    /** Percent charged. */
    fun getBatteryLevel(context: Context): Int {
        val scale = status(context, BatteryManager.EXTRA_SCALE)
        return if (scale > 0) status(context, BatteryManager.EXTRA_LEVEL) * 100 / scale else 0
    }

    fun getBatteryVoltage(context: Context): String = "%.2fV".format(status(context, BatteryManager.EXTRA_VOLTAGE) / 1000f)

    /** The broadcast gives tenths of a degree Celsius. */
    fun getTemperature(context: Context): String = "%.1f℃".format(status(context, BatteryManager.EXTRA_TEMPERATURE) / 10f)
}
