/*
 * Finds iconView, cancelView and ensureTv by id once, when the binding is made.
 */
package com.ralrolio.common_business.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.ralrolio.common_business.R

class DialogRedWithdrawBinding(root: View) : ViewDataBinding(root) {
    val iconView: TextView = find(R.id.iconView)
    val cancelView: View = find(R.id.cancelView)
    val ensureTv: TextView = find(R.id.ensureTv)
}
