/*
 * Robolectric tests for the nine-grid lottery fragment, driven through LotteryServer state: the
 * chances left, an optional notice and the grid index the next draw lands on. open advances the
 * system clock one more hour on each call, runs Lottie tasks inline and sets the auto-draw
 * preference before opening the screen. draw sets the landing index, waits, taps (the start button
 * by default) and waits 3000 ms for the spin to end. In one test the class itself subscribes on
 * EventBus to catch the GoldCloseEvent posted on close.
 */
package com.ralrolio.common_business.ninelottery.ui

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieTask
import com.garrilix.common.app.DialogManager
import com.garrilix.common.bean.walk.GoldCloseEvent
import com.garrilix.walk.dialog.QueueDialogFragment
import com.garrilix.walk.server.*
import com.garrilix.walk.server.Screen.click
import com.garrilix.walk.server.Screen.settle
import com.ralrolio.common_business.R
import java.time.Duration
import java.util.concurrent.Executor
import org.greenrobot.eventbus.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.*
import unnamed.*

private var hours = 0L

@RunWith(RobolectricTestRunner::class)
class NineLotteryFragmentTest {
    private lateinit var screen: FragmentActivity
    /**
     * Relies on the lottery fragment being the first fragment of the screen.
     */
    private val f get() = screen.supportFragmentManager.fragments[0] as NineLotteryFragment
    private val b get() = f.mDatabind
    private val chances get() = b.cxjdjNumText.text.toString()
    /**
     * Set by onGold only while this instance is registered on EventBus.
     */
    private var event: GoldCloseEvent? = null

    @Subscribe
    fun onGold(e: GoldCloseEvent) {
        event = e
    }

    private fun open(chances: Int = 3, auto: Boolean = false, notice: String? = null) {
        // the throttles outlive a test
        ShadowSystemClock.advanceBy(Duration.ofHours(++hours))
        // An inline executor makes Lottie compositions load synchronously within settle.
        LottieTask.EXECUTOR = Executor { it.run() }
        LotteryServer.chances = chances
        LotteryServer.notice = notice
        LotteryServer.next = 0
        SpUtils.putBoolean("KEY_AUTO_LOTTERY", auto)
        screen = Screen.open(Screen.launcher(), "Nine-grid lottery") as FragmentActivity
        // Mode 0 makes the gold dialog's double button answer directly without loading a video.
        AppConfigHolder.config.ad_cddn_list.cddn_ad_jbjljgtcfb = 0
    }

    private fun draw(index: Int, tap: () -> Unit = { click(b.startIv) }) {
        LotteryServer.next = index
        // The 600 ms wait before the tap lets earlier work finish so the tap is taken.
        settle(600)
        tap()
        settle(3000)
    }

    /**
     * Searches only the front window for a TextView with exactly this text; the `!!` fails the
     * test when none exists.
     */
    private fun tap(text: String) = click(Screen.find(Screen.top(screen)) { it is TextView && it.text.toString() == text }!!)

    @Test
    fun opensWithChancesPrizesWinners() {
        open(chances = 0)
        assertEquals("0 限时+5", "$chances ${b.limitTipText.text}")
        assertTrue(b.limitTipText.isShown && b.marqueeView.text.contains("抽中 1.00元"))
        // Every fourth text in the grid is a prize label, so indexes 0, 4 and 8 give the three
        // labels.
        assertEquals("100金币 抽奖 1.00元", Screen.texts(b.lotteryGrid).filterIndexed { i, _ -> i % 4 == 0 }.joinToString(" "))
    }

    @Test
    fun drawSpendsAChanceFirst() {
        open()
        draw(3) {
            click(b.startIv)
            // Checked inside the tap, right after the click and before the spin wait.
            assertTrue(f.mViewModel.isLotteryRunning)
        }
        assertEquals("2", chances)
        assertTrue(f.mViewModel.lotteryData.value!!.list!![3].isSelect)
        assertTrue(Screen.textOnScreen(screen, "+200 金币"))
    }

    @Test
    fun noChancesOnlyStartButtonDrawsAfterAd() {
        open(chances = 0)
        // With no chances, a grid item click opens nothing; the start button draws after the ad
        // and the chance count stays 0.
        draw(0) { b.lotteryGrid.performItemClick(b.lotteryGrid, 4, 4) }
        assertTrue(f.childFragmentManager.fragments.isEmpty())
        draw(0)
        assertEquals("0", chances)
        assertTrue(Screen.textOnScreen(screen, "+100 金币"))
    }

    @Test
    fun resultsByType() {
        open(chances = 9)
        // Draws by landing index: 0 gives gold to double, 4 a withdrawal below the 0.3 minimum, 1
        // a paid withdrawal, 2 and 5 gift animations.
        draw(0)
        tap("翻倍领取")
        assertTrue(f.childFragmentManager.fragments.isEmpty())
        draw(4)
        tap("立即提现")
        assertEquals("满0.3元才可提现", ShadowToast.getTextOfLatestToast())
        draw(1)
        tap("立即提现")
        assertTrue(Screen.textOnScreen(screen, "¥0.30 已到账支付宝"))
        // Marks the window visible so the gift animation runs to its end.
        screen.window.decorView.viewRootImpl.dispatchAppVisibility(true)
        b.lotteryGrid.isVerticalScrollBarEnabled = false // on a visible window Robolectric's scroll bar fade never ends
        // Clearing the logs keeps only the entries from draws 2 and 5.
        ShadowLog.reset()
        draw(2)
        assertTrue(b.giftAnimView.progress == 1f && !b.giftLayer.isShown)
        draw(5)
        val gifts = ShadowLog.getLogs().map { it.msg }.filter { it.startsWith("礼包动画结束") || it.startsWith("ad reward") }
        // Each gift animation's end log comes before its reward ad log, with ad reward 3 for the
        // first gift and 1 for the second.
        assertEquals(listOf("end", "ad reward 3", "end", "ad reward 1"), gifts.map { if (it.startsWith("ad")) it.removeSuffix(": none shown") else "end" })
    }

    @Test
    fun autoDrawAfterNoticeAndPopups() {
        open(auto = true, notice = "活动规则")
        // After the notice, auto draw runs on its own, taking chances from 3 to 2 to 1; turning
        // auto off stops further draws.
        tap("知道了")
        settle(3000)
        assertEquals("2", chances)
        tap("关闭")
        settle(3000)
        assertEquals("1", chances)
        click(b.autoLayout)
        assertFalse(SpUtils.getBoolean("KEY_AUTO_LOTTERY", true))
        tap("关闭")
        settle(3000)
        assertEquals("1", chances)
    }

    @Test
    fun dailyTaskToastOnCompletingCount() {
        LotteryServer.withdrawals = 0
        open()
        for (i in 1..3) {
            ShadowToast.reset()
            draw(1)
            tap("立即提现")
            settle(600)
            // With withdrawals reset to 0, only the second paid withdrawal shows the task
            // completion toast.
            assertEquals(i == 2, ShadowToast.getTextOfLatestToast()?.startsWith("恭喜完成提现任务") == true)
        }
    }

    @Test
    fun closePostsGoldAndReturnAdByMode() {
        // The flag is static, so it keeps its value between tests in the same JVM; it is reset so
        // the return ad can show again.
        NineLotteryFragment::class.java.getDeclaredField("hasShownCddnAd").apply { isAccessible = true }.setBoolean(null, false)
        EventBus.getDefault().register(this)
        // Four closes with modes 2, 2, 1, 1. The event is caught in the first round, so only that
        // round draws and doubles.
        for ((i, mode) in listOf(2, 2, 1, 1).withIndex()) {
            open()
            // Only the last round queues a popup, which a later launcher is expected to show.
            if (i == 3) DialogManager.getInstance().addDialog(object : QueueDialogFragment.DialogContent {
                override val layout = R.layout.dialog_nine_lottery_result
                override fun bind(dialog: Dialog, view: View) {}
            })
            AppConfigHolder.config.ad_cddn_list.cddn_ad_ccxjdjymfhcdy = mode
            if (event == null) {
                draw(0)
                tap("翻倍领取")
            }
            click(b.closeView)
            assertTrue(screen.isFinishing)
        }
        EventBus.getDefault().unregister(this)
        assertEquals(100, event!!.gold)
        val home = Screen.launcher() as FragmentActivity // a later launcher: the queued popup, no return ad again
        assertNotNull(home.supportFragmentManager.findFragmentByTag("QueueDialogFragment"))
        // Three closes log interstitial 0, and the later launcher shows the queued popup without
        // another one.
        assertEquals(3, ShadowLog.getLogsForTag("AdStandIn").count { it.msg == "ad interstitial 0: none shown" })
    }
}
