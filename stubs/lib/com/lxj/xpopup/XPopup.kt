// Stand-in for the XPopup library (not served by any registry): the builder members this app calls.
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView

class XPopup {
    /** What a builder hands to its popup. */
    class PopupInfo {
        var dismissOnTouchOutside = true
        var shadowBgColor = 0x7F000000
        var maxWidth = 0
        var maxHeight = 0
    }

    class Builder(private val context: Context) {
        private val info = PopupInfo()

        fun dismissOnTouchOutside(dismiss: Boolean) = apply { info.dismissOnTouchOutside = dismiss }
        fun shadowBgColor(color: Int) = apply { info.shadowBgColor = color }
        fun maxWidth(width: Int) = apply { info.maxWidth = width }
        fun maxHeight(height: Int) = apply { info.maxHeight = height }

        fun asCustom(popup: BasePopupView): BasePopupView {
            popup.popupInfo = info
            return popup
        }
    }
}
