/*
 * Robolectric tests for the picture-guess idiom game fragment, opened from a launcher entry after
 * picGuessIdiomRoutes resets the stub server. The four answer slots (rv_idiom) and the character
 * tiles (rv_answer) are read straight from their BaseQuickAdapter data as IdiomChar items, so
 * assertions check state, text, enabled and removed flags instead of drawn views. pick taps the
 * first enabled tile holding a character, and answerRight picks every character of the current
 * answer, then lets the delayed judgement and the next load run. Ads are observed through the
 * AdStandIn log tag and daily counters through SpUtils.
 */
package com.garrilix.walk.home.fragment

import android.app.Activity
import android.media.ToneGenerator
import android.os.Vibrator
import android.text.format.DateUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garrilix.walk.R
import com.garrilix.walk.home.model.IdiomChar
import com.garrilix.walk.server.Screen
import com.garrilix.walk.server.picGuessIdiomRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.greenrobot.eventbus.EventBus
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowToneGenerator
import unnamed.SpUtils

@RunWith(RobolectricTestRunner::class)
class AnswerPicGuessIdiomFragmentTest {
    /**
     * Set by open; every test calls open first, and the After hook reads the fragment through it.
     */
    private lateinit var act: Activity
    private val fragment get() = (act as FragmentActivity).supportFragmentManager.fragments[0] as AnswerPicGuessIdiomFragment
    private val vm get() = fragment.mViewModel
    /**
     * The answer comes from the view model's loaded question, so it changes as questions advance.
     */
    private val answer get() = vm.resultLiveData.value!!.qestion.rightStr
    private val slots get() = items(R.id.rv_idiom)
    private val tiles get() = items(R.id.rv_answer)

    /**
     * before runs after the server reset but before the screen opens, so whatever it writes to
     * preferences is what the first load sees.
     */
    private fun open(before: () -> Unit = {}) {
        val launcher = Screen.launcher()
        picGuessIdiomRoutes() // a fresh server state
        before()
        act = Screen.open(launcher, "Picture-guess idiom")
    }

    @After
    fun unregister() = EventBus.getDefault().unregister(fragment) // this sandbox's earlier screens stay

    private fun rv(id: Int) = act.findViewById<RecyclerView>(id)
    @Suppress("UNCHECKED_CAST")
    private fun items(id: Int) = (rv(id).adapter as BaseQuickAdapter<IdiomChar, *>).data
    private fun tap(id: Int, pos: Int) = Screen.click(rv(id).findViewHolderForAdapterPosition(pos)!!.itemView)
    /**
     * Only enabled tiles match, so a character already placed is not picked twice. When no tile
     * matches, indexOfFirst gives -1, the view holder lookup returns null and the test fails.
     */
    private fun pick(c: Any) = tap(R.id.rv_answer, tiles.indexOfFirst { it.text == "$c" && it.isEnabled })
    private fun tap(id: Int) = Screen.click(act.findViewById(id))
    /**
     * Searches every showing dialog's window for a TextView with exactly this text and clicks the
     * first one found; firstNotNullOf throws when none has it.
     */
    private fun tap(text: String) = Screen.click(ShadowDialog.getShownDialogs().filter { it.isShowing }
        .firstNotNullOf { d -> Screen.find(d.window!!.decorView) { it is TextView && it.text == text } })
    private fun text(id: Int) = act.findViewById<TextView>(id).text.toString()
    private fun shown(text: String) = Screen.textOnScreen(act, text)
    private fun ads() = ShadowLog.getLogsForTag("AdStandIn").map { it.msg }
    private fun answerRight() {
        answer.forEach(::pick)
        // The judgement is delayed, so the clock moves 1000 ms and a second settle runs what that
        // step posted.
        Screen.settle(1000)
        Screen.settle()
    }

    @Test
    fun loadsTheQuestionAndCloses() {
        open()
        listOf("第1题", "本轮还剩3题", "提现 ￥0.3", "x4", "红包", "提示(1)", "去除干扰(3)").forEach { assertTrue(it, shown(it)) }
        // 18 tiles, and every answer character is among them.
        assertEquals(18, tiles.size)
        assertTrue(answer.all { c -> tiles.any { it.text == "$c" } })
        assertNotNull(act.findViewById<ImageView>(R.id.iv_topic).drawable)
        tap(R.id.tv_close)
        assertTrue(act.isFinishing)
    }

    @Test
    fun fillsTheSelectedSlotAndFreesItsOldCharacter() {
        open()
        // Tapping slot 2 marks it selected (state 1); after it is filled, the selection moves on
        // to slot 3.
        tap(R.id.rv_idiom, 2)
        assertEquals(listOf(0, 0, 1, 0), slots.map { it.state })
        pick(answer[0])
        assertEquals("${answer[0]}", slots[2].text)
        assertEquals(1, slots[3].state)
        // Refilling slot 2 frees the tile of its old character and uses the new one.
        tap(R.id.rv_idiom, 2)
        pick(answer[1])
        assertEquals("${answer[1]}", slots[2].text)
        assertTrue(tiles.first { it.text == "${answer[0]}" }.isEnabled)
        assertFalse(tiles.first { it.text == "${answer[1]}" }.isEnabled)
    }

    @Test
    fun judgesRightThenWrong() {
        open()
        answer.forEach(::pick)
        // All four slots in state 2 mark a right answer, along with the acknowledge tone.
        assertEquals(listOf(2, 2, 2, 2), slots.map { it.state })
        assertEquals(ToneGenerator.TONE_PROP_ACK, ShadowToneGenerator.getPlayedTones().last().type())
        Screen.settle(1000)
        Screen.settle()
        assertTrue(shown("再答对2题领红包"))
        assertEquals("第2题", text(R.id.tv_progress))
        assertTrue(slots.all { it.text == null })
        // Four characters outside the answer give state 3, vibration and re-enabled tiles; the
        // slots clear after 1000 ms.
        tiles.map { it.text!! }.filter { it !in answer }.take(4).forEach(::pick)
        assertEquals(listOf(3, 3, 3, 3), slots.map { it.state })
        assertTrue(shadowOf(act.getSystemService(Vibrator::class.java)).isVibrating)
        assertTrue(tiles.all { it.isEnabled })
        Screen.settle(1000)
        assertTrue(slots.all { it.text == null })
    }

    @Test
    fun tipShowsTheAnswerChargedOncePerQuestionThenByAd() {
        open()
        // The first tip is free and shows the answer, then the label asks for a video. After the
        // ad, another tip on the same question shows the answer again and still leaves 提示(1).
        tap(R.id.tv_tip)
        assertTrue(shown("答案：$answer"))
        assertEquals("提示(看视频)", text(R.id.tv_tip))
        tap(R.id.tv_tip) // the ad adds tipNum free tips
        assertEquals("提示(1)", text(R.id.tv_tip))
        tap(R.id.tv_tip)
        assertTrue(shown("答案：$answer"))
        assertEquals("提示(1)", text(R.id.tv_tip))
    }

    @Test
    fun removesWrongTilesThreeTimesPerQuestion() {
        open()
        // Three uses remove 12 tiles, none of them answer characters. The ad restores the count to
        // 3, but a fourth use on the same question only toasts the per-question cap.
        repeat(3) { tap(R.id.tv_remove) }
        assertEquals(12, tiles.count { it.isRemoved })
        assertTrue(tiles.filter { it.isRemoved }.none { it.text!! in answer })
        assertEquals("去除干扰(看视频)", text(R.id.tv_remove))
        tap(R.id.tv_remove) // the ad adds removeInterferenceNum uses
        assertEquals("去除干扰(3)", text(R.id.tv_remove))
        tap(R.id.tv_remove)
        assertEquals("一题最多可使用3次", ShadowToast.getTextOfLatestToast())
        assertEquals(12, tiles.count { it.isRemoved })
    }

    @Test
    fun redPacketsOpenFromTheLastAndPayIntoTheAccount() {
        open()
        // Packets open from the last one: the first tap opens packet 4, drops the count from x4 to
        // x3 and pays 0.05; the second opens packet 3 and brings the total to 0.1.
        tap(R.id.ll_red_packet)
        assertEquals(listOf("红包", "红包", "红包", "已开"), listOf(R.id.tv_red_1, R.id.tv_red_2, R.id.tv_red_3, R.id.tv_red_4).map(::text))
        assertEquals("x3", text(R.id.tv_red_num))
        assertTrue(shown("￥0.05"))
        assertEquals("¥0.05", text(R.id.tv_money))
        tap("好的")
        tap(R.id.ll_red_packet)
        assertEquals("已开", text(R.id.tv_red_3))
        assertEquals("¥0.1", text(R.id.tv_money))
    }

    @Test
    fun completedRangesPayAllOrCloseThenTheDayFinishes() {
        open()
        // Three right answers complete a range offering 1.25 by video. After a fourth, giving up
        // logs interstitial 1109, and the day-finished dialog sets the preference flag and
        // finishes the activity.
        repeat(3) { answerRight() }
        assertTrue(shown("看视频领取 ￥1.25"))
        tap("看视频领取")
        assertTrue(shown("￥1.25"))
        tap("好的")
        answerRight()
        tap("放弃")
        assertTrue("ad interstitial 1109: none shown" in ads())
        assertTrue(shown("今日题目已全部答完"))
        tap("好的")
        assertTrue(SpUtils.getBoolean("PIC_GUESS_IDIOM_FINISH_ALL"))
        assertTrue(act.isFinishing)
    }

    @Test
    fun interstitialAfterEveryAdRateRightAnswers() {
        open()
        answerRight()
        // The first right answer's next button logs no 1107 interstitial; the second right
        // answer's close does.
        tap("下一题")
        assertTrue(ads().none { "1107" in it })
        answerRight()
        tap("关闭")
        assertTrue("ad interstitial 1107: none shown" in ads())
    }

    @Test
    fun countsAndPacketsResetOncePerDay() {
        open {
            // The save time is a day old, so loading resets free tips to 1 and packet 4 to
            // unopened. Reloading on the same day leaves the stored 7 as it is.
            SpUtils.putLong("PIC_GUESS_IDIOM_SAVE_TIME", System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS)
            SpUtils.putInt("PIC_GUESS_IDIOM_TIPS_FREE", 7)
            SpUtils.putBoolean("IS_OPEN_PIC_GUESS_IDIOM_RED_PAPER_4", true)
        }
        assertEquals("提示(1)", text(R.id.tv_tip))
        assertEquals("红包", text(R.id.tv_red_4))
        SpUtils.putInt("PIC_GUESS_IDIOM_TIPS_FREE", 7)
        vm.loadData()
        Screen.settle()
        assertEquals(7, SpUtils.getInt("PIC_GUESS_IDIOM_TIPS_FREE"))
    }
}
