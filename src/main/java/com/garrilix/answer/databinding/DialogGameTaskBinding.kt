/*
 * Binds the game task dialog's views once, by id, when constructed. Setting type highlights a tab,
 * and setting tabListener routes the tab taps. The retry view calls retryCallback. setResource
 * switches the loading, empty and retry views from the resource's status.
 */
package com.garrilix.answer.databinding

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.ui.dialog.GameTaskDialog
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.garrilix.common.network.NetworkResource
import com.garrilix.common.network.Retryable
import com.garrilix.common.network.Status

/** Binding of dialog_game_task: the tab of [type] marked, the state views by the resource's status. */
class DialogGameTaskBinding(root: View) : ViewDataBinding(root) {
    val swipeRefresh: SwipeRefreshLayout = find(R.id.swipeRefresh)
    val recyclerView: RecyclerView = find(R.id.recyclerView)
    private val tab1: View = find(R.id.tab1)
    private val tab2: View = find(R.id.tab2)
    private val loading: View = find(R.id.loading)
    private val empty: View = find(R.id.empty)
    private val retry: View = find(R.id.retry)
    var viewModel: AnswerHomeViewModel? = null
    var retryCallback: Retryable? = null
    var type: Int? = null
        set(value) {
            field = value
            // Type 1 paints tab1 amber and clears tab2, and type 2 does the reverse. Null or any
            // other value clears both, because colour 0 is transparent.
            tab1.setBackgroundColor(if (value == 1) 0xFFFFB300.toInt() else 0)
            tab2.setBackgroundColor(if (value == 2) 0xFFFFB300.toInt() else 0)
        }
    var tabListener: GameTaskDialog.TabSwitchListener? = null
        set(value) {
            field = value
            // Both listeners are rebound on each assignment, so taps go to the newest listener,
            // and a null listener makes them do nothing.
            tab1.setOnClickListener { value?.onTab1Click() }
            tab2.setOnClickListener { value?.onTab2Click() }
        }

    init {
        // retryCallback is read at tap time, so it can be assigned after construction.
        retry.setOnClickListener { retryCallback?.retry() }
    }

    /**
     * Loading, empty and error each show only their own view. Success or a null resource hides all
     * three.
     */
    fun setResource(resource: NetworkResource<*>?) {
        loading.show(resource?.status == Status.LOADING)
        empty.show(resource?.status == Status.EMPTY)
        retry.show(resource?.status == Status.ERROR)
    }

    private fun View.show(on: Boolean) {
        visibility = if (on) View.VISIBLE else View.GONE
    }
}
