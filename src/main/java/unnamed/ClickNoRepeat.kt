package unnamed

import android.os.SystemClock
import android.view.View

private var lastClickTime = Long.MIN_VALUE / 2

/** A click listener that drops a tap coming within [interval] ms of the last one taken. */
fun View.clickNoRepeat(interval: Long = 500, action: (View) -> Unit) {
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime in 0 until interval) return@setOnClickListener
        lastClickTime = now
        action(it)
    }
}
