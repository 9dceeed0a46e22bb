package unnamed

import com.garrilix.common.event.TaskDoneEvent
import org.greenrobot.eventbus.EventBus

/** What an ad reports back; each step is optional. */
interface AdCallback {
    fun onAdShow() {}
    fun onAdClose() {}
    fun onAdReward() {}
}

/** The callback of a task ad: its reward is posted as a TaskDoneEvent for the builder's position. */
fun AdCallback(builder: AdRequestBuilder): AdCallback = object : AdCallback {
    override fun onAdReward() = EventBus.getDefault().post(TaskDoneEvent(builder.position))
}
