/*
 * Robolectric tests for the red-envelope-rain popups, each opened by its class name as a launcher
 * entry and expected to toast "Choice: 1" for the ensure button and "Choice: 0" for cancel. tap
 * opens an entry, clicks a view in the front window and tells whether the latest dialog still
 * shows. assertChoice also checks the running toast count, which catches a click whose body ran
 * twice or not at all.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.garrilix.common.aspect.ClickAspect
import com.garrilix.walk.server.Screen
import com.lxj.xpopup.XPopup
import com.ralrolio.common_business.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RedDialogsTest {
    private lateinit var launcher: Activity

    @Before
    fun start() {
        launcher = Screen.launcher()
    }

    private fun view(id: Int): View = Screen.top(launcher).findViewById(id)

    /** Opens [entry] (unless null), taps [id]; true while the popup still shows. */
    private fun tap(entry: String?, id: Int): Boolean {
        entry?.let { Screen.open(launcher, it) }
        Screen.click(view(id))
        return ShadowDialog.getLatestDialog().isShowing
    }

    /**
     * The count covers every toast since the test began, so it grows by one for each click that
     * took effect.
     */
    private fun assertChoice(choice: Int, toasts: Int) {
        assertEquals("Choice: $choice", ShadowToast.getTextOfLatestToast())
        assertEquals(toasts, ShadowToast.shownToastCount())
    }

    /**
     * The icon is the start compound drawable of iconView; its colour comes from the
     * GradientDrawable's colour list.
     */
    private fun iconColour() =
        ((view(R.id.iconView) as TextView).compoundDrawablesRelative[0] as GradientDrawable).color!!.defaultColor

    @Test
    fun redWithdrawDialogShowsPayIconAndReportsChoice() {
        Screen.open(launcher, "Red withdraw popup (Alipay)")
        assertEquals(0xFF1677FF.toInt(), iconColour())
        assertFalse(tap(null, R.id.cancelView))
        assertChoice(0, 1)
        Screen.open(launcher, "Red withdraw popup (WeChat)")
        assertEquals(0xFF07C160.toInt(), iconColour())
        // The ensure view is kept so it can be clicked again after the popup has closed.
        val ensure = view(R.id.ensureTv)
        assertFalse(tap(null, R.id.ensureTv))
        // This second click adds no toast, so the count stays 2: one cancel and one ensure.
        Screen.click(ensure)
        assertChoice(1, 2)
    }

    @Test
    fun eachPopupClickRunsItsBodyOnceThroughBothClosures() {
        POPUPS.forEachIndexed { i, entry ->
            assertFalse(entry, tap(entry, R.id.ensureTv))
            assertChoice(1, i + 1)
            // The 600 ms wait between popups takes the clock past the throttle interval.
            Screen.settle(600)
        }
        var stack = emptyList<String>()
        // The click body records the class names on the call stack, so the test can check the
        // click passed through ClickAspect and both invokers.
        XPopup.Builder(launcher).asCustom(RedFallResultContinueDialog1(launcher) {
            stack = Throwable().stackTrace.map { it.className }
        }).show()
        assertFalse(tap(null, R.id.cancelView))
        val chain = listOf(ClickAspect::class, RedFallResultContinueClickInvokerOne::class, RedFallResultContinueClickInvokerTwo::class)
        assertTrue(stack.containsAll(chain.map { it.java.name }))
    }

    @Test
    fun secondTapInsideThrottleIntervalDoesNothing() {
        // The second popup's cancel, tapped within the interval, does nothing and the popup stays;
        // after 600 ms the same tap closes it and toasts 0.
        assertFalse(tap("MakePaymentDialog1", R.id.ensureTv))
        assertTrue(tap("RedWaitWithdrawDialog1", R.id.cancelView))
        assertChoice(1, 1)
        Screen.settle(600)
        assertFalse(tap(null, R.id.cancelView))
        assertChoice(0, 2)
    }

    companion object {
        val POPUPS = listOf(
            "MakePaymentDialog1", "MakePaymentDialog2", "RedFallResultAdDialog2", "RedFallResultAdDialog3",
            "RedFallResultAdWithdrawDialog1", "RedFallResultAdWithdrawDialog4", "RedFallResultContinueDialog1",
            "RedWaitFirstWithdrawDialog1", "RedWaitWithdrawDialog1"
        )
    }
}
