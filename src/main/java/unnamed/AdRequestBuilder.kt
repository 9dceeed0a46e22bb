package unnamed

import android.app.Activity

/** A rewarded-ad request: the ad type and the task it rewards. */
class AdRequestBuilder(val activity: Activity, val type: Int) {
    var position = 0
        private set
    var taskId = ""
        private set
    var did = ""
        private set
    var listener: Any? = null
        private set

    fun setTaskInfo(position: Int, taskId: String, did: String) = apply {
        this.position = position
        this.taskId = taskId
        this.did = did
    }

    fun setListener(listener: Any?) = apply { this.listener = listener }

    fun build() = this
}
