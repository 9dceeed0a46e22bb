/*
 * A popup base that, with no context given, falls back to the themed app context and can show a
 * bottom ad when it sits in an Activity.
 */
package com.garrilix.answer.mvvm.ui.dialog.base

import android.app.Activity
import android.content.Context
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import com.garrilix.ad.msdk.presenter.AdPresenter
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView

/** A centre popup; made without a context, it uses the app's, themed. */
open class BaseCenterPopup(context: Context?) :
    CenterPopupView(context ?: ContextThemeWrapper(AppConstants.appContext, R.style.AppTheme)) {

    fun loadBottomAd(container: FrameLayout, param: BottomADParam) {
        // With the fallback app context there is no Activity, so no ad is shown.
        val activity = context as? Activity ?: return
        AdPresenter(activity).apply { setTip(0, param.name) }.show(container, activity)
    }
}

typealias BaseCenterPopupView = BaseCenterPopup
