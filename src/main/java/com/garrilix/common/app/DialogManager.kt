package com.garrilix.common.app

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.garrilix.walk.dialog.QueueDialogFragment

/** Popups queued to show one at a time, each full-screen through QueueDialogFragment. */
class DialogManager {
    private val queue = ArrayDeque<Pair<QueueDialogFragment.DialogContent, Int>>()

    fun addDialog(content: QueueDialogFragment.DialogContent, type: Int = 0) {
        queue.addLast(content to type)
    }

    /** Shows the next queued popup on [activity], if there is one. */
    fun showDialog(activity: Activity?) {
        val host = activity as? FragmentActivity ?: return
        if (host.isFinishing || host.supportFragmentManager.isStateSaved) return
        val (content, type) = queue.removeFirstOrNull() ?: return
        QueueDialogFragment.newInstance().apply { configure(content, type) }
            .show(host.supportFragmentManager, "QueueDialogFragment")
    }

    companion object {
        private val instance = DialogManager()

        fun getInstance() = instance
    }
}
