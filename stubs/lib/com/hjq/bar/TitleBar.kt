// Stand-in for the TitleBar library (not served by any registry): a bar with a back control on the
// left and the android:text title in the middle.
package com.hjq.bar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class TitleBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val leftView = TextView(context).apply { text = "<"; textSize = 20f; setPadding(32, 16, 32, 16) }
    val titleView = TextView(context).apply {
        text = attrs?.getAttributeValue("http://schemas.android.com/apk/res/android", "text")
        textSize = 18f
    }

    init {
        addView(leftView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setOnTitleBarListener(listener: OnTitleBarListener) {
        leftView.setOnClickListener { listener.onLeftClick(this) }
    }
}
