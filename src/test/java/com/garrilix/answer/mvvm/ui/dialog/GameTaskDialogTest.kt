/*
 * Robolectric tests of the game task popup opened from the launcher's "Task list" entry, with
 * server replies set per path through ServerStub.route. Before each test, open() runs
 * gameTaskRoutes, forgets earlier clicks and opens the popup. The private helpers find views on
 * the top screen by text or by predicate, then tap them or check what is shown. The tests cover
 * the failed, loading and empty states, the pull-to-refresh time limit, where each task button
 * leads, claiming rewards, and which tab loads make a request.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garrilix.answer.R
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.home.fragment.AnswerPicGuessIdiomFragment
import com.garrilix.walk.server.*
import com.lxj.xpopup.core.BasePopupView
import java.util.concurrent.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class GameTaskDialogTest {
    private val launcher = Screen.launcher()

    @Before
    fun open() {
        gameTaskRoutes()
        Screen.forgetClicks()
        Screen.open(launcher, "Task list")
    }

    // The !! makes a test fail at once when no view matches.
    private fun find(match: (View) -> Boolean) = Screen.find(Screen.top(launcher), match)!!
    private fun find(text: String) = find { it is TextView && it.text == text }
    private fun click(text: String) = Screen.click(find(text))
    private fun shows(text: String) = Screen.textOnScreen(launcher, text)
    private fun showing() = ShadowDialog.getLatestDialog().isShowing
    private fun logged(text: String) = ShadowLog.getLogsForTag("GameTask").any { text in it.msg }
    // Taps the stv_btn inside the parent of the view showing the title, which is the button in
    // that task's row.
    private fun tap(title: String) = Screen.click((find(title).parent as View).findViewById(R.id.stv_btn))

    @Test
    fun loadingEmptyAndErrorStates() {
        // With a null reply the growth tab shows 加载失败.
        ServerStub.route("game/task/list") { null }
        click("成长任务")
        assertTrue(shows("加载失败"))
        ServerStub.route("game/task/list") { mapOf<String, Any>() }
        // Retry with an empty map: the loading view shows first, and the empty text appears only
        // after settling.
        find { it.id == R.id.retry }.performClick()
        assertTrue(find { it.id == R.id.loading }.isShown)
        Screen.settle()
        assertTrue(shows("暂无任务"))
    }

    @Test
    fun pullStopsAfter4sOrOnAnswer() {
        val swipe = find { it is SwipeRefreshLayout } as SwipeRefreshLayout
        // The refresh listener is read by reflection from the private mListener field, so a pull
        // can be run without a gesture.
        val pull = swipe.javaClass.getDeclaredField("mListener")
            .apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener
        val gate = CountDownLatch(1)
        // The reply is held until the gate opens or 9 s pass, so the request stays pending while
        // the clock moves.
        ServerStub.route("game/task/list") { gate.await(9, TimeUnit.SECONDS) }
        swipe.isRefreshing = true
        pull.onRefresh()
        Screen.settle(3000)
        assertTrue(swipe.isRefreshing)
        // After 3000 ms the spinner still shows; by 4000 ms it has stopped although no reply came.
        Screen.settle(1000)
        assertFalse(swipe.isRefreshing)
        // Once the gate is released, the second pull ends as soon as its reply arrives.
        gate.countDown()
        swipe.isRefreshing = true
        pull.onRefresh()
        Screen.settle()
        assertFalse(swipe.isRefreshing)
    }

    @Test
    fun taskToDoGoesByType() {
        tap("答对5题")
        val host = Screen.started(launcher) as BaseReplaceFragmentActivity
        // Doing 答对5题 closes the popup and starts a host activity holding only the answer fragment.
        assertTrue(!showing() && host.supportFragmentManager.fragments.single() is AnswerPicGuessIdiomFragment)
        for ((title, target) in listOf("提现1次" to "立即提现", "签到" to "签到提醒")) {
            // Reopens the popup for each remaining title before tapping its button.
            open()
            tap(title)
            assertTrue(shows(target))
        }
    }

    @Test
    fun claimKeepsOpenWhileAnotherIsLeft() {
        click("成长任务")
        tap("答对20题")
        // Claiming one of the two growth tasks shows a toast, keeps the popup open and logs that
        // not all tasks are claimed.
        assertTrue(ShadowToast.showedToast("恭喜您领了0.60元") && showing() && logged("all claimed: false"))
        assertTrue(shows("已领取"))
        Screen.settle(600)
        // Claiming the last one logs that all are claimed, and the popup closes.
        tap("签到3天")
        assertTrue(!showing() && logged("all claimed: true"))
    }

    @Test
    fun tabCacheAndDismissReloads() {
        click("成长任务")
        click("日常任务")
        assertTrue(shows("答对5题"))
        Screen.click(find { it is BasePopupView }) // outside
        // Requests so far: 1 on open, 2 for the growth tab, then 1 after dismissal; the daily tab
        // made no request.
        assertEquals(listOf("1", "2", "1"), gameTaskCalls)
        Screen.open(launcher, "Task list")
        // The reopened popup shows the daily tasks, with no error text.
        assertTrue(showing() && shows("答对5题") && !shows("加载失败"))
        click("成长任务")
        // Only the growth tab makes a new request, type 2.
        assertEquals(listOf("1", "2", "1", "2"), gameTaskCalls)
    }
}
