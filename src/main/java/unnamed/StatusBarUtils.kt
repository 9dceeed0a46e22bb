package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View

/** Status-bar handling for screens drawn under a transparent status bar. */
object StatusBarUtils {
    fun setTransparent(activity: Activity) {
        activity.window.statusBarColor = Color.TRANSPARENT
        activity.window.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /** Dark status-bar icons for a light screen. */
    fun setLightStatusBar(activity: Activity) {
        activity.window.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    fun getStatusBarHeight(context: Context?): Int {
        val resources = (context ?: return 0).resources
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /** Keeps [view]'s content below a status bar [height] pixels high. */
    fun setTopPadding(view: View, height: Int) {
        view.setPadding(view.paddingLeft, height, view.paddingRight, view.paddingBottom)
    }
}
