// Helpers for the start runner and the tests: open a launcher entry as a user taps it, wait for
// the server stand-in's answers, read and draw what is on screen.
package com.garrilix.walk.server

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.Throttle
import com.garrilix.walk.app.LauncherActivity
import java.io.File
import java.time.Duration
import java.time.Instant
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

object Screen {
    /** Starts the server stand-in and the launcher. */
    fun launcher(): Activity {
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli()) // Robolectric's clock starts in 1970
        ServerStub.start()
        forgetClicks()
        return Robolectric.buildActivity(LauncherActivity::class.java).setup().get().also { settle() }
    }

    /** Each test's clock starts over, so the click throttle forgets the last test's click. */
    fun forgetClicks() {
        val click = ClickUtils::class.java.getDeclaredField("click").apply { isAccessible = true }.get(null)
        Throttle::class.java.getDeclaredField("last").apply { isAccessible = true }.setLong(click, Long.MIN_VALUE / 2)
    }

    /** Runs the main thread's work, the server's answers and [ms] of posted delays. */
    fun settle(ms: Long = 0) {
        repeat(15) {
            Thread.sleep(15)
            shadowOf(Looper.getMainLooper()).idle()
        }
        if (ms > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /** Taps the launcher's entry [label]; returns the screen it started, or [launcher] itself. */
    fun open(launcher: Activity, label: String): Activity {
        click(find(launcher.window.decorView) { it is TextView && it.text.toString() == label }
            ?: error("no entry $label"))
        return started(launcher)
    }

    /** The activity that [from] started last, created and resumed; or [from]. */
    @Suppress("UNCHECKED_CAST")
    fun started(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity ?: return from
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get().also { settle() }
    }

    fun click(view: View) {
        view.performClick()
        settle()
    }

    /** The window on top: the latest showing dialog, else [activity]'s. */
    fun top(activity: Activity): View =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: activity.window.decorView

    fun find(root: View, match: (View) -> Boolean): View? {
        if (match(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), match)?.let { return it }
        return null
    }

    /** The texts shown under [root], in layout order. */
    fun texts(root: View): List<String> {
        if (!root.isShown) return emptyList()
        if (root is TextView) return listOf(root.text.toString()).filter { it.isNotBlank() }
        if (root !is ViewGroup) return emptyList()
        return (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
    }

    fun textOnScreen(activity: Activity, text: String) = texts(top(activity)).any { text in it }

    fun png(root: View, file: File) {
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
