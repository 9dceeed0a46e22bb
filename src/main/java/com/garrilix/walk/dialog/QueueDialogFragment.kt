/*
 * Shows a full-screen, transparent dialog whose layout and view binding both come from an injected
 * DialogContent. configure supplies that content and a type value, and layoutId returns 0 until it
 * has been called. When the view is created, the window loses its dim, padding and background, is
 * stretched to match its parent and, from Android P, extends into the cutout area. Only then is
 * the content bound, and if binding throws, the dialog stops being cancelable.
 */
package com.garrilix.walk.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager

/**
 * 全屏透明的弹窗容器，布局与绑定逻辑由 [DialogContent] 提供。
 */
class QueueDialogFragment : BaseDialogFragment() {

    /**
     * 弹窗视图与回调提供者，由业务层实现并注入。
     */
    interface DialogContent {
        val layout: Int
        fun bind(dialog: Dialog, view: View)
    }

    companion object {
        fun newInstance(): QueueDialogFragment {
            return QueueDialogFragment().apply {
                arguments = Bundle()
            }
        }
    }

    /**
     * Stays null until configure runs, in which case layoutId is 0 and bind is skipped without any
     * failure.
     */
    private var contentCallback: DialogContent? = null
    /**
     * Set only through configure; callers can read it but not change it.
     */
    var type: Int = 0
        private set

    fun configure(
        param: DialogContent,
        type: Int
    ) {
        this.contentCallback = param
        this.type = type
    }

    override val layoutId: Int
        get() = contentCallback?.layout ?: 0

    override fun onViewCreated(view: View) {
        // If there is no dialog or window, the method returns before styling and never calls bind.
        val dialog = getDialog() ?: return
        val window = dialog.window ?: return
        window.setDimAmount(0f)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.decorView.setPadding(0, 0, 0, 0)
        window.decorView.setBackgroundColor(Color.TRANSPARENT)
        // The width and height edits take effect only when lp is assigned back to the window after
        // the cutout block.
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        // Cutout mode and these layout flags are applied only on API 28 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //打开刘海区域显示
            window.attributes = window.attributes.apply {
                layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        window.attributes = lp

        // runCatching swallows any exception from bind, so a failed bind leaves the dialog open
        // but no longer cancelable.
        runCatching { contentCallback?.bind(dialog, view) }.onFailure { updateCancelable(false) }
    }

    fun updateCancelable(cancelable: Boolean) {
        setDialogCancelable(cancelable)
    }


}
