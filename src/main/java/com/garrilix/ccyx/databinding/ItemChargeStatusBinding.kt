/*
 * Binding for one charge-status row: a value text and its label, each looked up once at
 * construction.
 */
package com.garrilix.ccyx.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.garrilix.ccyx.R

class ItemChargeStatusBinding(root: View) : ViewDataBinding(root) {
    val tvValue: TextView = find(R.id.tvValue)
    val tvLabel: TextView = find(R.id.tvLabel)
}
