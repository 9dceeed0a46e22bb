/*
 * Shows a short toast, or a long one on request, through the app context, so callers need no
 * Activity.
 */
package com.garrilix.common.utils

import android.widget.Toast
import com.garrilix.common.app.AppConstants

object ToastUtils {
    fun show(msg: String?, long: Boolean = false) {
        Toast.makeText(AppConstants.appContext, msg, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }
}
