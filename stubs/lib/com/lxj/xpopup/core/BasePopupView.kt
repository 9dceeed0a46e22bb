// Stand-in for the XPopup library (not served by any registry): a popup shown in a Dialog on its
// Activity, a LifecycleOwner created on its first show, resumed while it shows and back to created
// when dismissed, so that it can be shown again.
package com.lxj.xpopup.core

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.lxj.xpopup.XPopup

abstract class BasePopupView(context: Context) : FrameLayout(context), LifecycleOwner {
    var popupInfo: XPopup.PopupInfo? = null
    private val lifecycleRegistry = LifecycleRegistry(this)
    var dialog: Dialog? = null

    /** The box that holds the implementation layout; its gravity places the popup. */
    val popupContentView = FrameLayout(context)
    lateinit var popupImplView: View
        private set

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    open fun getImplLayoutId(): Int = 0
    open fun getMaxWidth(): Int = popupInfo?.maxWidth ?: 0
    open fun getMaxHeight(): Int = popupInfo?.maxHeight ?: 0
    protected open fun contentParams() = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
    protected open fun initPopupContent() {}
    protected open fun onCreate() {}
    protected open fun onShow() {}
    protected open fun onDismiss() {}

    fun show(): BasePopupView {
        if (dialog?.isShowing == true) return this
        if (dialog == null) create()
        dialog?.show()
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        onShow()
        return this
    }

    /** Builds the content and its dialog, on the first show only. */
    private fun create() {
        val info = popupInfo ?: XPopup.PopupInfo().also { popupInfo = it }
        setBackgroundColor(info.shadowBgColor)
        if (info.dismissOnTouchOutside) setOnClickListener { dismiss() }
        popupContentView.isClickable = true
        popupImplView = LayoutInflater.from(context).inflate(getImplLayoutId(), popupContentView, false)
        val implParams = popupImplView.layoutParams
        val maxWidth = getMaxWidth()
        val maxHeight = getMaxHeight()
        if (maxWidth > 0 && (implParams.width < 0 || implParams.width > maxWidth)) implParams.width = maxWidth
        if (maxHeight > 0 && (implParams.height == ViewGroup.LayoutParams.MATCH_PARENT || implParams.height > maxHeight)) implParams.height = maxHeight
        popupContentView.addView(popupImplView, implParams)
        addView(popupContentView, contentParams())
        dialog = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar).apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(this@BasePopupView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            setOnDismissListener { if (!isShowing) finishDismiss() }
        }
        initPopupContent()
        onCreate()
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    fun dismiss() {
        if (lifecycleRegistry.currentState != Lifecycle.State.RESUMED) return
        dialog?.dismiss()
        finishDismiss()
    }

    private fun finishDismiss() {
        if (lifecycleRegistry.currentState != Lifecycle.State.RESUMED) return
        // created first, so a dismiss() from within onDismiss() returns at once
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        onDismiss()
    }
}
