// Stand-in for the XPopup library (not served by any registry): a popup in the screen's centre.
package com.lxj.xpopup.core

import android.content.Context

open class CenterPopupView(context: Context) : BasePopupView(context)
