package unnamed

import android.view.View
import com.garrilix.common.utils.Throttle

private val throttle = Throttle(500)

/** A click listener that drops a tap coming within [interval] ms of the last one taken. */
fun View.clickNoRepeat(interval: Long = 500, action: (View) -> Unit) {
    setOnClickListener {
        if (throttle.pass(interval)) action(it)
    }
}
