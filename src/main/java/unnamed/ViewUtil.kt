/*
 * Sets a view's layout height; the view must already have layout params.
 */
package unnamed

import android.view.View

object ViewUtil {
    fun setHeight(view: View, height: Int) {
        view.layoutParams = view.layoutParams.apply { this.height = height }
    }
}
