/*
 * A PicGuessIdiomPopup whose single 好的 button only closes it. When shown it pulses each given
 * icon, and any dismissal calls onClosed.
 */
package com.garrilix.walk.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import com.lxj.xpopup.XPopup

/** A reward paid into the account; the top bar's money and red-packet icons pulse as it lands. */
class RewardAccountDialog(context: Context, exp: Int, red: String, private val icons: List<View>, private val onClosed: () -> Unit) :
    PicGuessIdiomPopup(context, "恭喜获得", "￥$red\n经验 +$exp", "好的", {}) {

    override fun onShow() {
        super.onShow()
        // Each icon grows to 1.3 times its size over 300 ms, then returns to 1 at the default
        // duration.
        icons.forEach { it.animate().scaleX(1.3f).scaleY(1.3f).setDuration(300).withEndAction { it.animate().scaleX(1f).scaleY(1f) } }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs for every dismissal, whether by the button or otherwise.
        onClosed()
    }

    companion object {
        fun showDialog(activity: Activity, exp: Int, red: String, moneyView: View, redPacketView: View, onDismiss: () -> Unit) {
            XPopup.Builder(activity).asCustom(RewardAccountDialog(activity, exp, red, listOf(moneyView, redPacketView), onDismiss)).show()
        }
    }
}
