package com.garrilix.walk.app

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.ccyx.ui.fragment.ToolMainFragment
import com.garrilix.ccyx.ui.fragment.ToolTipsFragment
import com.garrilix.common.network.ApiClient
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.common.utils.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.ralrolio.common_business.redenveloprain.dialog.*
import com.garrilix.walk.home.fragment.AnswerPicGuessIdiomFragment
import unnamed.AppConfigBean
import unnamed.AppConfigModel

/** The app's start: loads the config, then lists the app's screens and popups, one button each. */
class LauncherActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ApiClient.get<AppConfigBean>("config", AppConfigBean::class.java) { config ->
            config?.let { AppConfigModel.mAppConfigBean = it }
        }
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        ENTRIES.forEach { (label, open) ->
            list.addView(Button(this).apply {
                text = label
                isAllCaps = false
                setOnClickListener { open(this@LauncherActivity) }
            })
        }
        setContentView(ScrollView(this).apply { addView(list) })
    }

    companion object {
        val ENTRIES: List<Pair<String, (Activity) -> Unit>> = listOf(
            "充电工具" to { a -> BaseReplaceFragmentActivity.start(ToolMainFragment(), a) },
            "充电小贴士" to { a -> BaseReplaceFragmentActivity.start(ToolTipsFragment(), a) },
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
            "Picture-guess idiom" to { a -> BaseReplaceFragmentActivity.start(AnswerPicGuessIdiomFragment(), a) },
        )

        /** Shows a popup that reports the user's choice; the choice is toasted. */
        private fun popup(make: (Activity, (Int) -> Unit) -> BasePopupView): (Activity) -> Unit =
            { a -> XPopup.Builder(a).asCustom(make(a) { ToastUtils.show("Choice: $it") }).show() }
    }
}
