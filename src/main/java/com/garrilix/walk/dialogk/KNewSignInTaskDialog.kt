/*
 * Shows a centred popup listing daily sign-in rewards in a four-column grid, with a reminder
 * switch and a sign-in button. show creates the popup and fills its lateinit fields before calling
 * show, because onCreate reads them and would throw if they were still unset. onCreate picks the
 * last entry marked as today as selectedGold, stamps its day on every entry and gives the last
 * entry its own item type before handing the list to the adapter. The sign-in button acts only
 * when a today entry was selected: it passes that entry to goldClickListener and dismisses.
 */
package com.garrilix.walk.dialogk

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopupView
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.decoration.GridSpacingItemDecoration
import com.garrilix.common.utils.DimensionUtils
import com.garrilix.walk.R
import com.garrilix.walk.home.adapter.SignInTaskNewAdapter
import com.garrilix.walk.utils.ReminderHelper
import com.garrilix.walk.widget.SmallTrackSwitch

import unnamed.EventTracker

@SuppressLint("ViewConstructor")
class KNewSignInTaskDialog protected constructor(
) : BaseCenterPopupView(null) {

    private lateinit var goldClickListener: (SignInDataHomeBean.DailyGold) -> Unit
    private lateinit var closeListener: () -> Unit
    private var selectedGold: SignInDataHomeBean.DailyGold? = null
    private lateinit var signInData: SignInDataHomeBean

    private val itemAdapter by lazy {
        SignInTaskNewAdapter()
    }

    private lateinit var activity: Activity

    companion object {
        fun show(
            activity: Activity,
            signInData: SignInDataHomeBean,
            goldClickListener: (SignInDataHomeBean.DailyGold) -> Unit,
            closeListener: () -> Unit
        ) {
            KNewSignInTaskDialog().also {
                it.activity = activity
                it.signInData = signInData
                it.goldClickListener = goldClickListener
                it.closeListener = closeListener
            }.show()
        }
    }

    private fun onSignSwitchChanged(
        switchView: SmallTrackSwitch,
        button: CompoundButton,
        isChecked: Boolean
    ) {
        // Returns early when the requested state already matches the stored reminder state.
        if (isChecked == ReminderHelper.instance.isOn(activity)) {
            return
        }
        if (isChecked) {
            EventTracker.getInstance().onEvent(AppConstants.APP, "homepg_signbegin_click")
        }
        // Passes the requested on/off state to a new ReminderHelper rather than to the shared
        // instance.
        ReminderHelper().setReminder(39321, activity, null, isChecked)
        // Sets the switch back to the opposite of the requested state, which fires this listener
        // again with that value. The early return above ends that second call when it matches the
        // stored state.
        switchView.isChecked = !isChecked
    }

    private fun onCloseClick(view: View) {
        closeListener.invoke()
        dismiss()
    }

    private fun onSignInClick(view: View) {
        // Does nothing when no entry was marked as today.
        selectedGold?.let {
            if (it.is_today) {
                EventTracker.getInstance().onEvent(activity, "homepage_sign_click")
                goldClickListener.invoke(it)
                this.dismiss()
            }
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_new_sign_in_task_k

    override fun onCreate() {
        super.onCreate()
        findViewById<SmallTrackSwitch>(R.id.reminder_sign_switch)?.let { view ->
            view.setShowText(false)
            // The switch takes the stored reminder state before the listener is attached, so this
            // first setting never reaches onSignSwitchChanged.
            view.setChecked(ReminderHelper.instance.isOn(activity))
            view.setOnCheckedChangeListener { button, isChecked ->
                onSignSwitchChanged(view, button, isChecked)
            }
        }
        findViewById<RecyclerView>(R.id.signInRv)?.let {
            // Sets four columns, with 4dp and 10dp spacing passed to the decoration.
            it.addItemDecoration(GridSpacingItemDecoration(4, DimensionUtils.dp2px(4f), DimensionUtils.dp2px(10f), false))
            it.adapter = itemAdapter
        }
        if (signInData.daily_gold.isNotEmpty()) {
            // Example: for entries for days 1 to 7 with day 3 marked as today, selectedDay is 3
            // and selectedGold is that entry. With no entry marked, selectedDay is 0 and
            // selectedGold stays null.
            val selectedDay = signInData.daily_gold.findLast {
                it.is_today
            }?.apply {
                selectedGold = this
            }?.day ?: 0
            signInData.daily_gold.forEach {
                it.today = selectedDay
            }
            // Only the final entry gets item type 1. The list is non-empty here, so the index is
            // always valid.
            signInData.daily_gold[signInData.daily_gold.size - 1].itemType = 1
            itemAdapter.setData(signInData.daily_gold)
        }
        findViewById<ImageView>(R.id.closeIv)?.setOnClickListener {
            onCloseClick(it)
        }
        findViewById<ImageView>(R.id.signInBtn)?.let {
            val btnScaleAnim = AnimationUtils.loadAnimation(activity, R.anim.dialog_double_btn_anim)
            it.animation = btnScaleAnim
            // A positive jlsp_num on the selected entry picks the ad variant of the button image.
            // No selection counts as 0.
            val jlspNum = selectedGold?.jlsp_num ?: 0
            if (jlspNum > 0) {
                it.setImageResource(R.mipmap.sign_in_dialog_pic_btn_ad)
            } else {
                it.setImageResource(R.mipmap.sign_in_dialog_pic_btn)
            }
            it.setOnClickListener {
                onSignInClick(it)
            }
        }

    }

}
