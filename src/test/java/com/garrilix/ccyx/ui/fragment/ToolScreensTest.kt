/*
 * Robolectric tests drive the charging-tool screens through the shared Screen helper: the tool
 * screen opened from the launcher by its label, the six-item video grid, the full list behind the
 * more button, the player, and the tips screen. The private extension helpers read an adapter's
 * item count or a TextView's text, click a view, or click a list row and return the activity that
 * click started, so each test reads as a chain of navigations. Expected tips come from the app's
 * tool_tips string array instead of literals, and copied text is read back from the system
 * ClipboardManager.
 */
package com.garrilix.ccyx.ui.fragment

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.os.BatteryManager
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.R
import com.garrilix.walk.server.Screen
import com.hjq.bar.TitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView

@RunWith(RobolectricTestRunner::class)
class ToolScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val tips get() = app.resources.getStringArray(R.array.tool_tips)
    private fun tool() = Screen.open(Screen.launcher(), "充电工具")
    /**
     * The count comes from the adapter, not from laid-out children, so rows scrolled off screen
     * still count; the `!!` fails the test when the list has no adapter yet.
     */
    private fun Activity.count(id: Int) = findViewById<RecyclerView>(id).adapter!!.itemCount
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.tap(id: Int) = Screen.click(findViewById(id))
    private fun Activity.open(rv: Int, i: Int): Activity {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // `!!` makes an unreachable position fail at once; Screen.started then hands back the
        // activity the click launched.
        Screen.click(findViewById<RecyclerView>(rv).findViewHolderForAdapterPosition(i)!!.itemView)
        return Screen.started(this)
    }
    /**
     * The more button opens the whole list in a new activity, and run returns that started
     * activity, not the tool screen.
     */
    private fun videoList() = tool().run { tap(R.id.tvMore); Screen.started(this) }
    private fun clip() = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text

    @Test
    fun chargeEventsRebuildTheTilesAndLevel() {
        // Sent sticky so the screen can read it when it registers on open. Worked values: level 40
        // of scale 50 shows as 80%, voltage 4200 shows as 4.20V, and temperature 315 shows as
        // 31.5℃, one tenth of the raw value.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40)
            .putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315))
        val tool = tool()
        // Each broadcast is followed by settle so the UI work it posts has run before the texts
        // are read.
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED)); Screen.settle()
        assertEquals(listOf("80%", "充电中", "充电状态", "4.20V", "电池电压", "31.5℃", "当前温度"),
            Screen.texts(tool.window.decorView).take(7))
        assertEquals(View.VISIBLE, tool.findViewById<View>(R.id.ivCharging).visibility)
        app.sendBroadcast(Intent(Intent.ACTION_POWER_DISCONNECTED)); Screen.settle()
        assertEquals(listOf("80%", "放电中"), Screen.texts(tool.window.decorView).take(2))
        // After the disconnect only the charging label changes, and the status list still holds
        // three tiles.
        assertEquals(3, tool.count(R.id.rvStatus))
    }

    @Test
    fun gridItemOpensThePlayerAtItsPosition() {
        // Adapter positions start at 0 while titles count from 1, so tapping position 1 opens the
        // item titled with 2.
        assertEquals("充电小知识 2", tool().open(R.id.rvVideo, 1).text(R.id.tvTitle))
    }

    @Test
    fun gridShowsSixOfTenAndMorePassesTheWholeList() {
        // The grid shows 6 of the 10 videos, and the list opened through more gets all 10.
        assertEquals(6, tool().count(R.id.rvVideo))
        assertEquals(10, videoList().count(R.id.rvVideo))
    }

    @Test
    fun videoListIsEmptyWithoutAListAndBackFinishesIt() {
        val launcher = Screen.launcher()
        // Started without any list argument, so the list screen has nothing to show.
        BaseReplaceFragmentActivity.start(VideoListFragment(), launcher)
        val list = Screen.started(launcher)
        assertEquals(0, list.count(R.id.rvVideo))
        Screen.click((list.findViewById<TitleBar>(R.id.titleBar)).leftView)
        assertTrue(list.isFinishing)
    }

    @Test
    fun playerPlaysTheItemTappedInTheList() {
        val player = videoList().open(R.id.rvVideo, 4)
        assertEquals("充电小知识 5", player.text(R.id.tvTitle))
        val video = shadowOf(player.findViewById<VideoView>(R.id.videoView))
        // The expected URI is the api.base.url system property followed by video/5.mp4, the file
        // for position 4.
        assertEquals(System.getProperty("api.base.url") + "video/5.mp4", video.videoURIString)
        assertEquals(ShadowVideoView.START, video.currentVideoState)
    }

    @Test
    fun tipsLoadRefreshAndCopy() {
        val tipsScreen = Screen.open(Screen.launcher(), "充电小贴士")
        assertEquals(tips[0], tipsScreen.text(R.id.tvDesc))
        // Refresh moves the shown tip from the first entry of tool_tips to the second.
        tipsScreen.tap(R.id.btnRefresh)
        assertEquals(tips[1], tipsScreen.text(R.id.tvDesc))
        tipsScreen.tap(R.id.btnCopy)
        assertEquals(tips[1], clip())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun copyTakesTheViewModelsTipNotTheShownText() {
        val tipsScreen = Screen.open(Screen.launcher(), "充电小贴士")
        // The TextView is edited directly, yet copy still puts tips[0] on the clipboard, so
        // copying reads the view model and not the view.
        tipsScreen.findViewById<TextView>(R.id.tvDesc).text = "edited"
        tipsScreen.tap(R.id.btnCopy)
        assertEquals(tips[0], clip())
    }
}
