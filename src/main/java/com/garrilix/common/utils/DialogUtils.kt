package com.garrilix.common.utils

import android.app.Activity
import com.lxj.xpopup.XPopup

object DialogUtils {
    /** A builder for the app's popups: they close only through their own buttons. */
    fun createBuilder(activity: Activity): XPopup.Builder = XPopup.Builder(activity).dismissOnTouchOutside(false)
}
