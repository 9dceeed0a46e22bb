package com.ralrolio.common_business.ninelottery.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** One line that scrolls the recent winners by. */
class MarqueeView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    fun setData(list: List<String>) {
        text = list.joinToString("        ")
        isSelected = true
    }
}
