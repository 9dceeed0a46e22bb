/*
 * Builds a menu screen. On creation it requests the app config and stores any non-null result in
 * AppConfigModel, watches AppLiveDataBus for a request to show an ad, and fills a scrolling column
 * with one button per ENTRIES pair. Each button runs its lambda with this activity, which either
 * starts BaseReplaceFragmentActivity with a fragment or shows an XPopup or a queued dialog. Values
 * that popups hand back go through report or popup and end up as toasts. On each resume
 * DialogManager is asked to show whatever is queued, so a dialog added while another screen was on
 * top appears on return.
 */
package com.garrilix.walk.app

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter
import com.garrilix.answer.mvvm.ui.dialog.GameTaskDialog
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.garrilix.ccyx.ui.fragment.ToolMainFragment
import com.garrilix.ccyx.ui.fragment.ToolTipsFragment
import com.garrilix.common.app.DialogManager
import com.garrilix.common.bean.OldRedFallInfoBean
import com.garrilix.common.bean.RedFallPackageBean
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.network.ApiClient
import com.garrilix.common.utils.ToastUtils
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.R
import com.garrilix.walk.dialog.QueueDialogFragment
import com.garrilix.walk.dialog.RedFallResultAdDialog
import com.garrilix.walk.dialog.RedFallResultDialog
import com.garrilix.walk.dialog.RedHomeDialog
import com.garrilix.walk.dialog.TargetWithdrawDialog
import com.garrilix.walk.dialogk.KNewSignInTaskDialog
import com.garrilix.walk.dialogk.KNewTxSuccessDialog
import com.garrilix.walk.home.fragment.AnswerPicGuessIdiomFragment
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.ralrolio.common_business.ninelottery.ui.NineLotteryFragment
import com.ralrolio.common_business.ninelottery_zfb.dialog.NineLotteryAnimDialog
import com.ralrolio.common_business.redenveloprain.dialog.*
import unnamed.AppConfigBean
import unnamed.AppConfigModel
import unnamed.AppLiveDataBus
import unnamed.LogUtils

/** The app's start: loads the config, then lists the app's screens and popups, one button each. */
class LauncherActivity : AppCompatActivity() {
    /** The task list popup, one per launcher, so that it shows again with its tabs' state. */
    private val taskDialog by lazy {
        // Built on first use. In GameTaskDialog's parameter order, the four lambdas open the
        // picture-guess screen, show the target withdrawal with its result toasted, log the value
        // handed back, and run the sign-in flow.
        XPopup.Builder(this).asCustom(GameTaskDialog(this, AnswerHomeViewModel(),
            { BaseReplaceFragmentActivity.start(AnswerPicGuessIdiomFragment(), this) },
            { TargetWithdrawDialog.show(this, { report(it) }) { report("close") } },
            { LogUtils.d("GameTask", "all claimed: $it") },
            { signIn(this) }))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null config leaves AppConfigModel.mAppConfigBean as it was, so a failed request keeps
        // any earlier config.
        ApiClient.get<AppConfigBean>("config", AppConfigBean::class.java) { config ->
            config?.let { AppConfigModel.mAppConfigBean = it }
        }
        // The observer is bound to this activity's lifecycle, so the ad shows only while the
        // launcher is active and the observer goes away with it.
        AppLiveDataBus.showAdLiveData.observe(this) {
            if (it) {
                AppLiveDataBus.showAdLiveData.value = false // consumed, so a later launcher doesn't show it again
                InterFullSinglePresenter.getInstance(this).show(0, this)
            }
        }
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // Each pair destructures into its button label and the lambda that opens the screen.
        ENTRIES.forEach { (label, open) ->
            list.addView(Button(this).apply {
                text = label
                isAllCaps = false
                // Uses this@LauncherActivity rather than the button, because every entry needs an
                // Activity.
                setOnClickListener { open(this@LauncherActivity) }
            })
        }
        // The ScrollView lets the list run past the screen's height.
        setContentView(ScrollView(this).apply { addView(list) })
    }

    /** The app's home shows the next queued popup, such as one left by a screen that closed. */
    override fun onResume() {
        super.onResume()
        DialogManager.getInstance().showDialog(this)
    }

    companion object {
        /**
         * The list order is the button order. The Task list entry casts its activity to
         * LauncherActivity, so the entries may be run only from this launcher.
         */
        val ENTRIES: List<Pair<String, (Activity) -> Unit>> = listOf(
            "充电工具" to { a -> BaseReplaceFragmentActivity.start(ToolMainFragment(), a) },
            "充电小贴士" to { a -> BaseReplaceFragmentActivity.start(ToolTipsFragment(), a) },
            "Picture-guess idiom" to { a -> BaseReplaceFragmentActivity.start(AnswerPicGuessIdiomFragment(), a) },
            "Nine-grid lottery" to { BaseReplaceFragmentActivity.start(NineLotteryFragment(), it) },
            "Nine-grid lottery intro" to { NineLotteryAnimDialog(it).show() },
            "Red withdraw popup (Alipay)" to popup { a, cb -> RedWithdrawDialog(a, 2, cb) },
            "Red withdraw popup (WeChat)" to popup { a, cb -> RedWithdrawDialog(a, 1, cb) },
            "MakePaymentDialog1" to popup(::MakePaymentDialog1),
            "MakePaymentDialog2" to popup(::MakePaymentDialog2),
            "RedFallResultAdDialog2" to popup(::RedFallResultAdDialog2),
            "RedFallResultAdDialog3" to popup(::RedFallResultAdDialog3),
            "RedFallResultAdWithdrawDialog1" to popup(::RedFallResultAdWithdrawDialog1),
            "RedFallResultAdWithdrawDialog4" to popup(::RedFallResultAdWithdrawDialog4),
            "RedFallResultContinueDialog1" to popup(::RedFallResultContinueDialog1),
            "RedWaitFirstWithdrawDialog1" to popup(::RedWaitFirstWithdrawDialog1),
            "RedWaitWithdrawDialog1" to popup(::RedWaitWithdrawDialog1),
            "Target withdrawal" to { a -> TargetWithdrawDialog.show(a, { report(it) }) { report("close") } },
            "Sign-in" to { a -> signIn(a) },
            "Withdrawal success" to { a -> txSuccess(a, false) },
            "Big withdrawal success" to { a -> txSuccess(a, true) },
            "Red rain result (ad)" to { a -> XPopup.Builder(a).asCustom(RedFallResultAdDialog(a, OldRedFallInfoBean()) { report(it) }).show() },
            "Red rain result" to { _ -> RedFallResultDialog.show(RedFallPackageBean("8.88")) { report(it) } },
            "Red home" to { a -> XPopup.Builder(a).asCustom(RedHomeDialog(a) { report("confirm") }).show() },
            "Queued popup" to { a -> DialogManager.getInstance().run { addDialog(RedHomeContent); showDialog(a) } },
            "Task list" to { a -> (a as LauncherActivity).taskDialog.show() },
        )

        /** Shows a popup that reports the user's choice; the choice is toasted. */
        private fun popup(make: (Activity, (Int) -> Unit) -> BasePopupView): (Activity) -> Unit =
            { a -> XPopup.Builder(a).asCustom(make(a) { ToastUtils.show("Choice: $it") }).show() }

        /** What a popup hands back, shown as a toast. */
        private fun report(what: Any?) = ToastUtils.show("reported: $what")

        /**
         * Fetches the sign-in data and shows the dialog only when it is non-null. Picking a day
         * posts that day's day value to signin/claim and toasts the msg field of the reply, or
         * null when the reply is null.
         */
        private fun signIn(a: Activity) = ApiClient.get<SignInDataHomeBean>("signin", SignInDataHomeBean::class.java) { data ->
            KNewSignInTaskDialog.show(a, data ?: return@get, { day ->
                ApiClient.post<Map<String, String>>("signin/claim", mapOf("day" to day.day), Map::class.java) { report(it?.get("msg")) }
            }) { report("close") }
        }

        /**
         * The flag goes into the query, as withdraw/result?big=true for the big entry. A null
         * result shows no popup.
         */
        private fun txSuccess(a: Activity, big: Boolean) = ApiClient.get<WithdrawResult>("withdraw/result?big=$big", WithdrawResult::class.java) {
            XPopup.Builder(a).asCustom(KNewTxSuccessDialog(a, it ?: return@get) { code -> report(code) }).show()
        }

        /** The red home layout as a queued popup; its close button closes it. */
        private object RedHomeContent : QueueDialogFragment.DialogContent {
            override val layout = R.layout.dialog_red_home
            /**
             * Only the close button gets a listener, and it dismisses the Dialog passed in. Any
             * other view of dialog_red_home is left as inflated.
             */
            override fun bind(dialog: Dialog, view: View) = view.findViewById<View>(R.id.closeButton).setOnClickListener { dialog.dismiss() }
        }
    }
}
