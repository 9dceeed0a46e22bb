/*
 * Three bindings that find their views by id when made. Only DialogTargetWithdrawBinding wires
 * clicks, and the red-fall-result-ad name reuses the red home binding through a typealias.
 */
package com.garrilix.walk.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.garrilix.walk.R
import com.garrilix.walk.dialog.TargetWithdrawDialog

/** Binding of dialog_target_withdraw: its close and withdraw buttons call the clickHandler. */
class DialogTargetWithdrawBinding(root: View) : ViewDataBinding(root) {
    val tvMoney: TextView = find(R.id.tvMoney)
    val btnWithdraw: View = find(R.id.btnWithdraw)
    var clickHandler: TargetWithdrawDialog.ClickHandler? = null
        set(handler) {
            // Each assignment replaces both listeners, and with a null handler the clicks do
            // nothing.
            field = handler
            find<View>(R.id.ivClose).setOnClickListener { handler?.onCloseClick() }
            btnWithdraw.setOnClickListener { handler?.onWithdrawClick() }
        }
}

/**
 * Only exposes the amount text and the confirm button; callers wire them.
 */
class DialogRedFallResultBinding(root: View) : ViewDataBinding(root) {
    val redAmountText: TextView = find(R.id.redAmountText)
    val confirmButton: View = find(R.id.confirmButton)
}

class DialogRedHomeBinding(root: View) : ViewDataBinding(root) {
    val closeButton: View = find(R.id.closeButton)
    val confirmButton: View = find(R.id.confirmButton)
}

/** dialog_red_fall_result_ad is the dialog_red_home layout. */
typealias DialogRedFallResultAdBinding = DialogRedHomeBinding
