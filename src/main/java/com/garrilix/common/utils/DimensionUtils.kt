/*
 * Converts dp and sp to pixels through display metrics and sizes dialogs from the screen. For
 * example, a 1080 px wide screen at density 3 gives min(864, 960) = 864 for the dialog width.
 */
package com.garrilix.common.utils

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import com.garrilix.common.app.AppConstants

object DimensionUtils {
    fun dp2px(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel for positive values: 10.4 gives 10
     * and 10.6 gives 11.
     */
    fun dp2px(dp: Float): Int = (dp2px(AppConstants.appContext, dp) + 0.5f).toInt()

    fun sp2px(context: Context, sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)

    fun toPx(dp: Int): Int = dp2px(dp.toFloat())

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** A dialog's size: four fifths of the screen, at most DIALOG_MAX_WIDTH wide. */
    fun getDialogWidth(activity: Activity): Int = minOf(getScreenWidth(activity) * 4 / 5, toPx(AppConstants.DIALOG_MAX_WIDTH))

    /**
     * The height has no cap: a 2000 px screen gives 1600.
     */
    fun getDialogHeight(activity: Activity): Int = getScreenHeight(activity) * 4 / 5
}
