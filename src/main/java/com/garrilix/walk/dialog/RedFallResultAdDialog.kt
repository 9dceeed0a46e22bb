/*
 * Shows a centered popup for a red-fall result with an ad choice. onCreate dims what lies behind
 * it to 60% and wires two buttons. Each button dismisses the popup and then reports a code to
 * callback. initPopupContent makes the content taller than the screen.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.OldRedFallInfoBean
import com.garrilix.common.utils.DimensionUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogRedFallResultAdBinding

@SuppressLint("ViewConstructor")
class RedFallResultAdDialog(
    activity: Activity,
    redFallInfo: OldRedFallInfoBean,
    private val callback: (Int) -> Unit
) :
    BaseCenterPopup(activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_fall_result_ad
    }

    override fun getMaxWidth(): Int {
        return DimensionUtils.getScreenWidth(AppConstants.appContext)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        dialog?.apply {
            // The non-null assertion throws if the dialog exists but has no window.
            window?.attributes!!.apply {
                dimAmount = 0.6f
            }.also {
                window?.attributes = it
            }
            window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        DataBindingUtil.bind<DialogRedFallResultAdBinding>(popupImplView)?.apply {
            closeButton.setOnClickListener {
                dismiss()
                // Code 0 means the popup was closed, and it is sent after dismiss.
                callback.invoke(0)
            }
            confirmButton.setOnClickListener {
                dismiss()
                // Code 1 means the confirm button was pressed.
                callback.invoke(1)
            }
        }
    }

    override fun initPopupContent() {
        super.initPopupContent()
        popupContentView.layoutParams.apply {
            // The content is 100 px taller than the screen, so a 1920 px screen gives a height of
            // 2020.
            height = DimensionUtils.getScreenHeight(AppConstants.appContext) + 100
            popupContentView.layoutParams = this
        }
    }
}
