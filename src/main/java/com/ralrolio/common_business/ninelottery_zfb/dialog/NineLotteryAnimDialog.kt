/*
 * Shows a full-screen popup that plays an animation once and, when it ends, closes itself and
 * opens NineLotteryFragment in a BaseReplaceFragmentActivity. onCreate dims the window behind the
 * popup, stores a flag in SpUtils, binds the layout and starts the animation. onDismiss stops the
 * animation.
 */
package com.ralrolio.common_business.ninelottery_zfb.dialog

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogNineLotteryAnimBinding
import com.ralrolio.common_business.ninelottery.ui.NineLotteryFragment
import com.garrilix.common.app.AppConstants
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.DimensionUtils
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.lxj.xpopup.impl.FullScreenPopupView
import unnamed.SpUtils

@SuppressLint("ViewConstructor")
class NineLotteryAnimDialog(private val activity: Activity) : FullScreenPopupView(activity) {

    var binding: DialogNineLotteryAnimBinding? = null


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_nine_lottery_anim
    }

    /**
     * Caps the popup width at AppConstants.DIALOG_MAX_WIDTH, converted to pixels.
     */
    override fun getMaxWidth(): Int {
        return DimensionUtils.toPx(AppConstants.DIALOG_MAX_WIDTH)
    }


    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // Sets the background dim to 0.7 and adds FLAG_DIM_BEHIND so that the dim amount takes
        // effect.
        if (dialog != null) {
            val window: Window? = dialog?.window
            val params: WindowManager.LayoutParams? = window?.attributes
            params!!.dimAmount = 0.7f
            dialog?.window?.attributes = params
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // The flag is written as soon as the popup is created, before the animation has played or
        // finished.
        SpUtils.put("is_start_app_show_nine_lottery", true)
        binding = DataBindingUtil.bind(popupImplView)
        binding?.apply {
            // With looping turned off, the animation ends once and onAnimationEnd runs a single
            // time.
            animView.loop(false)
            animView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    Log.e("lottery_demo","动画结束")
                    // The popup is dismissed whether or not the fragment opens. When
                    // ClickUtils.canClick() returns false, the animation only closes the popup.
                    this@NineLotteryAnimDialog.dismiss()
                    if (!ClickUtils.canClick()) return
                    BaseReplaceFragmentActivity.start(NineLotteryFragment(), activity)
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
            animView.playAnimation()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Stops the animation when the popup is dismissed before the animation has ended.
        binding?.animView?.cancelAnimation()
    }


}
