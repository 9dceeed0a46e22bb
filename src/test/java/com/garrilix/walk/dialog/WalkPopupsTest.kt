/*
 * Robolectric tests for the walk module's popups, each opened from a launcher entry by its label
 * and served by the ServerStub routes that walkRoutes installs. View lookups go through
 * Screen.top, so the same helper reaches whichever dialog window is in front, while showing()
 * checks only the most recent dialog. Outcomes are read mostly from the latest toast, such as the
 * "reported: ..." texts, and the queued popup is found through its "QueueDialogFragment" fragment
 * tag.
 */
package com.garrilix.walk.dialog

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.WindowManager.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.app.DialogManager
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.utils.DimensionUtils
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.walk.R
import com.garrilix.walk.dialogk.KNewSignInTaskDialog
import com.garrilix.walk.server.Screen
import com.garrilix.walk.server.ServerStub
import com.garrilix.walk.server.walkRoutes
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppConfigModel

@RunWith(RobolectricTestRunner::class)
class WalkPopupsTest {
    /**
     * Lazy, so the launcher is created on first use; JUnit makes a new instance for every test, so
     * each test gets its own launcher.
     */
    private val app by lazy { Screen.launcher() }

    private fun tap(id: Int) = Screen.click(view(id))
    /**
     * Screen.top picks the front window, so an id resolves inside an open dialog before the
     * launcher's own layout.
     */
    private fun <T : View> view(id: Int): T = Screen.top(app).findViewById(id)
    private fun showing() = ShadowDialog.getLatestDialog().isShowing
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun queued() = (app as FragmentActivity).supportFragmentManager.findFragmentByTag("QueueDialogFragment") as QueueDialogFragment
    /**
     * Only the request code of the last permission request is compared; the sign-in switch and the
     * success popup's button must both use this same code.
     */
    private fun reminderAsked() = assertEquals(39321, shadowOf(app).lastRequestedPermission.requestCode)
    private fun selected(position: Int) = view<RecyclerView>(R.id.signInRv).findViewHolderForAdapterPosition(position)!!.itemView.isSelected

    @Test
    fun targetWithdrawalPaysAfterAlipaySignIn() {
        Screen.open(app, "Target withdrawal")
        assertTrue(Screen.textOnScreen(app, "0.30元"))
        tap(R.id.btnWithdraw)
        // showedToast looks at every toast shown so far, so both the binding toast and the report
        // toast must have appeared before the final payment toast.
        assertTrue(ShadowToast.showedToast("绑定支付宝成功") && ShadowToast.showedToast("reported: 0.30"))
        assertEquals("支付宝成功打款0.30元", toast())
        assertTrue(AppConfigModel.mAppConfigBean.isRta_is_tx && !showing())
        Screen.open(app, "Target withdrawal") // opened again, it waits for a withdrawal of its own
        assertTrue(showing())
    }

    @Test
    fun withdrawsAtOnceWithoutSignInAndStaysOnFailure() {
        Screen.open(app, "Target withdrawal")
        // Turning the sign-in flag off after the popup opens makes the withdraw button pay at once
        // without binding.
        AppConfigModel.mAppConfigBean.setIs_show_zfb_sign_in(false)
        ServerStub.route("withdraw/target") { throw ServerStub.Failure(500, "down") }
        // finally puts the normal routes back even when the tap throws, so the failing route does
        // not reach later steps.
        try { tap(R.id.btnWithdraw) } finally { walkRoutes() }
        assertFalse(ShadowToast.showedToast("绑定支付宝成功"))
        assertEquals("支付宝打款失败，请重试", toast())
        assertTrue(showing())
    }

    @Test
    fun redPopupsReportAndTakeTheirSizes() {
        val height = DimensionUtils.getScreenHeight(app)
        // Opens a popup, checks the height of the view two levels above the given button, then
        // taps that button.
        fun open(label: String, contentHeight: Int, button: Int) {
            Screen.open(app, label)
            assertEquals(contentHeight, (view<View>(button).parent.parent as View).layoutParams.height)
            tap(button)
        }
        // The result popups with ads expect screen height plus 100; closing reports 0 and
        // confirming reports 1.
        open("Red rain result (ad)", height + 100, R.id.closeButton)
        assertEquals("reported: 0", toast())
        open("Red rain result (ad)", height + 100, R.id.confirmButton)
        assertEquals("reported: 1", toast())
        // In the result popup without ads, tapping the amount leaves the popup open so 8.88 can be
        // checked before confirming.
        open("Red rain result", height + 100, R.id.redAmountText)
        assertTrue(Screen.textOnScreen(app, "8.88"))
        tap(R.id.confirmButton)
        // The home popup takes exactly the screen height; close dismisses it and reports 0,
        // confirm reports "confirm".
        open("Red home", height, R.id.closeButton)
        assertFalse(showing())
        assertEquals("reported: 0", toast())
        open("Red home", height, R.id.confirmButton)
        assertEquals("reported: confirm", toast())
    }

    @Test
    fun queuedPopupShowsFullScreenAndTransparent() {
        Screen.open(app, "Queued popup")
        val window = queued().dialog!!.window!!
        // Width and height both fill the window, and the decor background alpha of 0 makes it
        // fully transparent.
        assertEquals(listOf(MATCH_PARENT, MATCH_PARENT, 0), listOf(window.attributes.width, window.attributes.height, (window.decorView.background as ColorDrawable).alpha))
        assertTrue(queued().isCancelable)
    }

    @Test
    fun failedBindingLeavesItNotCancelable() {
        // A content whose bind throws still leaves the dialog showing, but the fragment is then
        // not cancelable.
        DialogManager.getInstance().addDialog(object : QueueDialogFragment.DialogContent {
            override val layout = R.layout.dialog_red_home
            override fun bind(dialog: Dialog, view: View) = error("no data")
        })
        DialogManager.getInstance().showDialog(app)
        Screen.settle()
        assertTrue(queued().dialog!!.isShowing && !queued().isCancelable)
    }

    @Test
    fun signInShowsDaysAndSignsToday() {
        Screen.open(app, "Sign-in")
        val list = view<RecyclerView>(R.id.signInRv)
        // Seven days with position 2 selected; the last item at position 6 spans two grid columns.
        assertTrue(list.adapter!!.itemCount == 7 && selected(2))
        assertEquals(2, (list.layoutManager as GridLayoutManager).spanSizeLookup.getSpanSize(6))
        assertEquals(0xFF7E57C2.toInt(), (view<ImageView>(R.id.signInBtn).drawable as GradientDrawable).color!!.defaultColor)
        tap(R.id.reminder_sign_switch)
        reminderAsked()
        // The switch stays unchecked after the permission request.
        assertFalse(view<Switch>(R.id.reminder_sign_switch).isChecked)
        tap(R.id.signInBtn)
        assertEquals("reported: 签到成功 +200金币", toast())
        assertFalse(showing())
    }

    @Test
    fun signsOnlyTheLastDayMarkedToday() {
        val signed = mutableListOf<Int>()
        // Two rounds: the first marks days 1 and 2 as today, the second marks none. Only day 2,
        // the last marked day, reaches the callback, and in the second round the tap records
        // nothing and leaves the dialog showing.
        for (today in listOf(listOf(1, 2), listOf())) {
            val days = (1..3).map { SignInDataHomeBean.DailyGold(it, "10", it in today, 0) }
            KNewSignInTaskDialog.show(app, SignInDataHomeBean(days), { signed += it.day }) {}
            Screen.settle()
            // Position 1 holds day 2, so it is selected only in the round that has days marked
            // today.
            assertEquals(today.isNotEmpty(), selected(1))
            tap(R.id.signInBtn)
        }
        assertEquals(listOf(2), signed)
        assertTrue(showing())
    }

    @Test
    fun successAsksReminderThenContinues() {
        Screen.open(app, "Withdrawal success")
        assertTrue(Screen.textOnScreen(app, "+0.30"))
        val button = view<TextView>(R.id.submitBtnTv)
        assertEquals("提醒我明日签到", button.text)
        // The first tap asks for the reminder permission and switches the label; the second tap
        // reports and closes the popup.
        tap(R.id.submitBtnTv)
        reminderAsked()
        assertTrue(showing() && button.text == "继续赚钱")
        tap(R.id.submitBtnTv)
        assertEquals("reported: 0", toast())
        assertFalse(showing())
    }

    @Test
    fun bigWithdrawalOpensSupport() {
        Screen.open(app, "Big withdrawal success")
        // The close button is hidden, and the submit button starts WebViewActivity with a Url
        // extra and dismisses the popup.
        assertEquals(View.GONE, view<View>(R.id.close_btn).visibility)
        tap(R.id.submitBtnTv)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(listOf(WebViewActivity::class.java.name, "https://example.com/service"), listOf(intent.component!!.className, intent.getStringExtra("Url")))
        assertFalse(showing())
    }
}
