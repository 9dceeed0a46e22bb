/*
 * Binds the tips screen's text and its two buttons, which forward taps to the click handler.
 */
package com.garrilix.ccyx.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.garrilix.ccyx.R
import com.garrilix.ccyx.ui.fragment.ToolTipsFragment

class FragmentToolTipsBinding(root: View) : ViewDataBinding(root) {
    val tvDesc: TextView = find(R.id.tvDesc)

    /** Copy and refresh call the handler. */
    var clickHandler: ToolTipsFragment.ClipboardHandler? = null
        set(value) {
            field = value
            // Both buttons are rebound on each assignment, so the latest handler gets the taps,
            // and null makes them do nothing.
            find<View>(R.id.btnCopy).setOnClickListener { value?.copyTips() }
            find<View>(R.id.btnRefresh).setOnClickListener { value?.refreshTips() }
        }
}
