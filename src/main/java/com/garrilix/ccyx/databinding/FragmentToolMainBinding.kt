/*
 * Binds the tool main screen's lists and its more link. Setting a view model subscribes the
 * battery text and the charging icon to it.
 */
package com.garrilix.ccyx.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.ccyx.R
import com.garrilix.ccyx.viewmodel.ToolMainViewModel

class FragmentToolMainBinding(root: View) : ViewDataBinding(root) {
    val rvStatus: RecyclerView = find(R.id.rvStatus)
    val rvVideo: RecyclerView = find(R.id.rvVideo)
    val tvMore: TextView = find(R.id.tvMore)

    /** Shows the battery level, and the charging mark while charging. */
    var viewModel: ToolMainViewModel? = null
        set(value) {
            field = value
            // Each assignment subscribes to the new model's LiveData.
            observe(value?.batteryLevel) { find<TextView>(R.id.tvLevel).text = it }
            // Only true shows the mark, and false or null hides it.
            observe(value?.chargeState) { find<View>(R.id.ivCharging).visibility = if (it == true) View.VISIBLE else View.GONE }
        }
}
