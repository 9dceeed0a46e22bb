// Stand-in for androidx data binding's runtime (no data-binding compiler runs here): the base of the
// hand-written *Binding classes. LiveData bound through observe() follow the lifecycleOwner.
package androidx.databinding

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

abstract class ViewDataBinding(val root: View) {
    private val bound = mutableListOf<Pair<LiveData<*>, (Any?) -> Unit>>()

    var lifecycleOwner: LifecycleOwner? = null
        set(owner) {
            field = owner
            bound.forEach { (data, apply) -> observeWith(data, apply) }
        }

    /** Applies [data]'s value to the views now, and each change while the lifecycleOwner lives. */
    @Suppress("UNCHECKED_CAST")
    protected fun <T> observe(data: LiveData<T>?, apply: (T?) -> Unit) {
        data ?: return
        val entry = data to apply as (Any?) -> Unit
        bound.add(entry)
        observeWith(entry.first, entry.second)
    }

    private fun observeWith(data: LiveData<*>, apply: (Any?) -> Unit) {
        val owner = lifecycleOwner
        if (owner == null) apply(data.value) else data.observe(owner) { apply(it) }
    }

    protected fun <T : View> find(id: Int): T = root.findViewById(id)
}
