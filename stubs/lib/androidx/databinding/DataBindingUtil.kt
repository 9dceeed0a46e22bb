// Stand-in for androidx data binding's runtime: makes the binding class that the layout root's
// android:tag names, once per view.
package androidx.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.WeakHashMap

object DataBindingUtil {
    private val bindings = WeakHashMap<View, ViewDataBinding>()

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T : ViewDataBinding> bind(root: View): T? {
        val name = root.tag as? String ?: return null
        return bindings.getOrPut(root) {
            Class.forName(name).getConstructor(View::class.java).newInstance(root) as ViewDataBinding
        } as T
    }

    @JvmStatic
    fun <T : ViewDataBinding> inflate(inflater: LayoutInflater, layoutId: Int, parent: ViewGroup?, attachToParent: Boolean): T {
        val root = inflater.inflate(layoutId, parent, false)
        if (attachToParent) parent?.addView(root)
        return bind(root)!!
    }
}
