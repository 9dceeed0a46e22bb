// Stand-in for the TitleBar library (not served by any registry): the title bar's click listener.
package com.hjq.bar

interface OnTitleBarListener {
    fun onLeftClick(titleBar: TitleBar) {}
}
