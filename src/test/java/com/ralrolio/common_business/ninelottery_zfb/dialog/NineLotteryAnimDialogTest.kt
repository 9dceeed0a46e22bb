/*
 * Checks that the intro popup opened from the launcher sets the is_start_app_show_nine_lottery
 * flag at once, and that once its window is visible and 2000 ms pass, it starts an activity
 * hosting NineLotteryFragment. The clock is first moved a day ahead and Lottie tasks run inline so
 * the animation loads synchronously.
 */
package com.ralrolio.common_business.ninelottery_zfb.dialog

import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieTask
import com.garrilix.walk.server.Screen
import com.ralrolio.common_business.ninelottery.ui.NineLotteryFragment
import java.time.Duration
import java.util.concurrent.Executor
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import unnamed.SpUtils

@RunWith(RobolectricTestRunner::class)
class NineLotteryAnimDialogTest {
    @Test
    fun introStoresFlagThenOpensLottery() {
        ShadowSystemClock.advanceBy(Duration.ofDays(1))
        LottieTask.EXECUTOR = Executor { it.run() }
        SpUtils.put("is_start_app_show_nine_lottery", false)
        val launcher = Screen.launcher()
        Screen.open(launcher, "Nine-grid lottery intro")
        assertTrue(SpUtils.getBoolean("is_start_app_show_nine_lottery"))
        Screen.top(launcher).viewRootImpl.dispatchAppVisibility(true)
        Screen.settle(2000)
        assertTrue((Screen.started(launcher) as FragmentActivity).supportFragmentManager.fragments[0] is NineLotteryFragment)
    }
}
