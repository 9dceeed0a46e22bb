/*
 * Finds each view of layout_reward_top_bar by id once, when the binding is made. The fields are
 * then read by whoever holds the binding, such as the picture-guess binding's includeRewardTopBar.
 */
package com.garrilix.walk.databinding

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.garrilix.walk.R

/** Binding of layout_reward_top_bar: the account shown while a reward comes in. */
class LayoutRewardTopBarBinding(root: View) : ViewDataBinding(root) {
    val flStatusBar: View = find(R.id.fl_status_bar)
    val ivMoney: View = find(R.id.iv_money)
    val tvMoney: TextView = find(R.id.tv_money)
    val ivRedPacket: View = find(R.id.iv_red_packet)
    val gpExp: View = find(R.id.gp_exp)
    val tvLevel: TextView = find(R.id.tv_level)
    val progressExp: ProgressBar = find(R.id.progress_exp)
}
