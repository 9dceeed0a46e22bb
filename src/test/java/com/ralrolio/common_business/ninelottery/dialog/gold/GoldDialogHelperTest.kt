/*
 * Tests GoldDialogHelper against a BaseNineLotteryDialogFragment whose loadRewardVideo only counts
 * its calls, and a GoldListener that counts every success or error as one answer. The configured
 * ad modes decide whether a press loads a video, answers the listener directly, or does neither.
 */
package com.ralrolio.common_business.ninelottery.dialog.gold

import com.garrilix.common.bean.*
import com.garrilix.walk.server.Screen
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.*

@RunWith(RobolectricTestRunner::class)
class GoldDialogHelperTest {
    private var videos = 0
    private var answers = 0
    private val dialog = object : BaseNineLotteryDialogFragment() {
        override fun loadRewardVideo(param: RewardVideoParam) { videos++ }
    }
    private val listener = object : GoldListener {
        override fun onSuccess(bean: GoldBean, tag: String) = onError(null)
        override fun onError(msg: String?) { answers++ }
    }

    @Test
    fun doubleByConfigMode() {
        dialog.mActivity = Screen.launcher()
        // Worked result per mode: 1 loads one video, 0, 2 and 3 answer the listener at once, and 7
        // does neither.
        val seen = listOf(0, 1, 2, 3, 7).map { mode ->
            videos = 0
            answers = 0
            AppConfigHolder.config.ad_cddn_list.cddn_ad_jbjljgtcfb = mode
            GoldDialogHelper.clickDoubleBtn(dialog, "", listener)
            Screen.settle()
            videos to answers
        }
        assertEquals(listOf(0 to 1, 1 to 0, 0 to 1, 0 to 1, 0 to 0), seen)
    }

    @Test
    fun notClickedAdEveryThirdTime() {
        Screen.launcher()
        AppConfigHolder.config.ad_cddn_list.cddn_ad_jbjljgtc = 1
        // With the setting at 1, every third call loads a video: 3 calls give 1 video and 6 more
        // give 3 in all, because the helper keeps counting across calls.
        repeat(3) { GoldDialogHelper.showNotClickDoubleBtnAd(dialog) }
        assertEquals(1, videos)
        repeat(6) { GoldDialogHelper.showNotClickDoubleBtnAd(dialog) }
        assertEquals(3, videos)
    }
}
