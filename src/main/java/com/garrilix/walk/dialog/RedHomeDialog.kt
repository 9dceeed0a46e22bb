/*
 * Shows the home red-packet prompt on XPopup's CenterPopupView directly, with a 70% dim behind it.
 * The close button only dismisses the popup and does not notify anyone. The confirm button is
 * throttled by ClickUtils.canClick, then dismisses the popup and invokes callback. Both the
 * content height and getMaxHeight come from MaxHeightUtils, so the popup's height limit matches
 * its content height.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garrilix.common.app.AppConstants
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.DimensionUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogRedHomeBinding
import com.lxj.xpopup.core.CenterPopupView
import unnamed.MaxHeightUtils

@SuppressLint("ViewConstructor")
class RedHomeDialog(
    activity: Activity,
    private val callback: () -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_home
    }

    override fun getMaxWidth(): Int {
        return DimensionUtils.getScreenWidth(AppConstants.appContext)
    }


    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        dialog?.apply {
            window?.attributes!!.apply {
                dimAmount = 0.7f
            }.also {
                window?.attributes = it
            }
            window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        DataBindingUtil.bind<DialogRedHomeBinding>(popupImplView)?.apply {
            closeButton.setOnClickListener {
                dismiss()
            }
            confirmButton.setOnClickListener {
                // Taps that canClick rejects are ignored, so fast repeated taps neither dismiss
                // the popup nor run callback again.
                if (!ClickUtils.canClick()) {
                    return@setOnClickListener
                }
                dismiss()
                callback.invoke()
            }
        }
    }

    override fun initPopupContent() {
        super.initPopupContent()
        popupContentView.layoutParams.apply {
            // This uses the same value as getMaxHeight, so the content fills the allowed height
            // exactly.
            height = MaxHeightUtils.getMaxHeight(AppConstants.appContext)
            // Logs the height that was applied, under the popup_debug tag.
            Log.e("popup_debug", "展示红包雨弹窗高度:${height}")
            popupContentView.layoutParams = this
        }
    }

    override fun getMaxHeight(): Int {
        return MaxHeightUtils.getMaxHeight(AppConstants.appContext)
    }

}
