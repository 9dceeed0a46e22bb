/*
 * Shows a centred XPopup dialog whose icon depends on type and which reports the user's choice
 * through callback before dismissing itself. onCreate binds the inflated layout, then wires cancel
 * to report 0 and confirm to report 1.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogRedWithdrawBinding
import com.lxj.xpopup.core.CenterPopupView
import unnamed.clickNoRepeat

/**
 * Lint is suppressed because this view has no (Context, AttributeSet) constructor, so it cannot be
 * inflated from XML.
 */
@SuppressLint("ViewConstructor")
class RedWithdrawDialog(
    activity: Activity,
    private val type: Int,
    private val callback: (Int) -> Unit
) : CenterPopupView(activity) {
    /**
     * binding is assigned only in onCreate, so it is null before that runs.
     */
    var binding: DialogRedWithdrawBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_withdraw
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        binding?.apply {
            // type 2 shows the red_zfb_small icon, any other type the icon_wx one
            iconView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (type == 2)
                    R.mipmap.red_zfb_small
                else
                    R.mipmap.icon_wx, 0, 0, 0
            )
            // 0 is reported when the dialog is cancelled
            cancelView.setOnClickListener {
                callback.invoke(0)
                dismiss()
            }
            // 1 is reported when the dialog is confirmed
            ensureTv.clickNoRepeat(500L) {
                callback.invoke(1)
                dismiss()
            }
        }
    }
}
