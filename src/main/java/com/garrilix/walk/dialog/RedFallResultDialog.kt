/*
 * Shows the amount of a red packet from a RedFallPackageBean behind a 70% dim on a colored
 * background. The constructor is protected, so instances come from the companion show, which sets
 * packageBean and callback before showing. The confirm button cancels timer, dismisses the popup
 * and passes 0 to callback. As in the ad variant, the content height is the screen height plus 100
 * px.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.RedFallPackageBean
import com.garrilix.common.utils.DimensionUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogRedFallResultBinding

@SuppressLint("ViewConstructor")
class RedFallResultDialog protected constructor() : BaseCenterPopup(null) {
    private var packageBean: RedFallPackageBean? = null
    /**
     * This code only cancels the timer and never starts it, so whatever other code assigns here is
     * stopped on confirm.
     */
    var timer: CountDownTimer? = null
    var binding: DialogRedFallResultBinding? = null

    /**
     * This is lateinit, so it is only safe because show assigns it before the popup appears.
     */
    private lateinit var callback: (Int) -> Unit

    companion object {
        fun show(packageBean: RedFallPackageBean, callback: (Int) -> Unit) {
            // Both fields must be set before show(), because onCreate reads packageBean and the
            // click handler reads callback.
            RedFallResultDialog().also {
                it.packageBean = packageBean
                it.callback = callback
            }.show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_fall_result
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
        setBackgroundColor(context.resources.getColor(R.color.color2190A0));
        binding = DataBindingUtil.bind<DialogRedFallResultBinding>(popupImplView)
        binding?.apply {
            // A null packageBean makes the string template render the literal text "null".
            redAmountText.setText("${packageBean?.red}")
            confirmButton.setOnClickListener {
                // The timer is cancelled before dismiss, so it cannot tick after the popup is
                // gone.
                timer?.cancel()
                dismiss()
                callback.invoke(0)
            }
        }
    }

    override fun initPopupContent() {
        super.initPopupContent()
        popupContentView.layoutParams.apply {
            height = DimensionUtils.getScreenHeight(AppConstants.appContext) + 100
            popupContentView.layoutParams = this
        }
    }
}
