/*
 * Shows a centred popup that offers the configured amount for withdrawal and runs the withdraw
 * flow. show builds the popup with size caps from DimensionUtils. onCreate binds the layout,
 * formats the amount, starts the button animation and subscribes to the shared view model's
 * withdraw result. A withdraw click either calls the view model directly or first asks the
 * presenter to authorize, and onAlipayBound then makes the same withdraw call. Every result
 * returns through onWithdrawResult, which reports the money to the caller and dismisses on
 * success.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.animation.AnimationUtils

import androidx.databinding.DataBindingUtil

import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.DialogUtils
import com.garrilix.common.utils.DimensionUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogTargetWithdrawBinding
import com.garrilix.walk.home.model.LoginViewModel
import com.lxj.xpopup.core.CenterPopupView

import unnamed.AlipayAuthListener
import unnamed.AppConfigModel
import unnamed.EventTracker
import unnamed.WithdrawPresenter

@SuppressLint("ViewConstructor")
class TargetWithdrawDialog(
    private val mActivity: Activity,
    private val withdrawResultListener: (String) -> Unit,
    private val closeListener: () -> Unit
) : CenterPopupView(mActivity), AlipayAuthListener {

    private var binding: DialogTargetWithdrawBinding? = null
    private var presenter: WithdrawPresenter? = null

    companion object {
        /**
         * Because it lives in the companion, every instance of the dialog shares one view model,
         * created on first use.
         */
        private val viewModel by lazy {
            LoginViewModel()
        }
        fun show(
            mActivity: Activity,
            withdrawResultListener: (String) -> Unit,
            closeListener: () -> Unit
        ) {
            // The builder caps the popup's width and height, and asCustom attaches the dialog to
            // it before show is called.
            val popupBuilder = DialogUtils.createBuilder(mActivity).apply {
                maxWidth(DimensionUtils.getDialogWidth(mActivity))
                maxHeight(DimensionUtils.getDialogHeight(mActivity))
            }
            val dialog = TargetWithdrawDialog(mActivity, withdrawResultListener, closeListener)
            popupBuilder.asCustom(dialog)
            dialog.show()
        }
    }

    private fun observeWithdrawResult() {
        // Each onCreate observes a new result LiveData of the shared view model, tied to this
        // popup's lifecycle.
        viewModel.withdrawResult().observe(this) {
            onWithdrawResult(it)
        }
    }

    /**
     * Does nothing once the host activity is destroyed, so no toast or callback runs against a
     * dead screen. A non-null result counts as success; a null result shows the retry toast and
     * leaves the popup open.
     */
    private fun onWithdrawResult(result: TargetWithdrawResultBean?) {
        if (mActivity.isDestroyed) return
        if (result !== null) {
            EventTracker.getInstance().onEvent(AppConstants.APP, "1yuanpopup-withdraw-success")
            // Records the success in the shared config bean before the caller is notified.
            AppConfigModel.mAppConfigBean.setRta_is_tx(true)
            // A missing money value falls back to "0.00", both for the listener and for the toast
            // text.
            withdrawResultListener.invoke(result.money ?: "0.00")
            ToastHelper.show("支付宝成功打款" + (result.money ?: "0.00") + "元", true)
            dismiss()
        } else {
            ToastHelper.show("支付宝打款失败，请重试")
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_target_withdraw

    override fun onCreate() {
        super.onCreate()
        // Binds the view inflated from the layout that getImplLayoutId returns, which exists once
        // super.onCreate has run.
        binding = DataBindingUtil.bind(popupImplView)
        presenter = WithdrawPresenter(mActivity, this)
        binding?.run {
            clickHandler = ClickHandler()
            // 金额字体处理
            val sb = StringBuilder().append(AppConfigModel.mAppConfigBean?.rta_money ?: "0.00").append("元").toString()
            val ss = SpannableString(sb)
            val size = ss.length
            // Example: a configured amount of 1.00 gives "1.00元", and the span covers only the
            // last character, the unit suffix, sizing it at 27dp. A null config or amount shows
            // "0.00元".
            ss.setSpan(AbsoluteSizeSpan(27, true), size - 1, size, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvMoney.text = ss
            // 按钮缩放动画
            val btnScaleAnim = AnimationUtils.loadAnimation(mActivity, R.anim.btn_scale_anim)
            btnWithdraw.animation = btnScaleAnim
        }
        observeWithdrawResult()
    }

    inner class ClickHandler {
        /**
         * Dismisses first and then calls closeListener, so the caller's callback runs while the
         * popup is already closing.
         */
        fun onCloseClick() {
            EventTracker.getInstance().onEvent(AppConstants.APP, "1yuanpopup-close")
            dismiss()
            closeListener.invoke()
        }

        fun onWithdrawClick() {
            // Ignores taps that ClickUtils.canClick rejects. When the config flag is not exactly
            // true, including a null config, withdraw is requested straight away. Otherwise the
            // presenter authorizes first, and the outcome arrives through onAlipayBound or
            // onAuthFailed.
            if (!ClickUtils.canClick()) return
            EventTracker.getInstance().onEvent(AppConstants.APP, "1yuanpopup-withdraw")
            if (AppConfigModel.mAppConfigBean?.isIs_show_zfb_sign_in != true) {
                viewModel.withdraw()
            } else {
                presenter?.authorize()
            }
        }

    }

    override fun onAuthFailed(message: String?) {
        if (mActivity.isDestroyed) return
        ToastHelper.show("未授权成功，提现失败")
    }

    override fun onShow() {
        super.onShow()
        EventTracker.getInstance().onEvent(AppConstants.APP, "1yuanpopup-show")
    }

    override fun onAlipayBound() {
        if (mActivity.isDestroyed) return
        EventTracker.getInstance().onEvent(AppConstants.APP, "1yuanpopup-alipay-success")
        // Clears the flag so that later withdraw clicks skip authorization. The withdraw result
        // then reaches the same observer as a direct withdraw.
        AppConfigModel.mAppConfigBean.setIs_show_zfb_sign_in(false)
        ToastHelper.show("绑定支付宝成功")
        viewModel.withdraw()
    }
}
