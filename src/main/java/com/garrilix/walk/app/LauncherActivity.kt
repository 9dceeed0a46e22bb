package com.garrilix.walk.app

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter
import com.garrilix.common.network.ApiClient
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.ralrolio.common_business.ninelottery.ui.NineLotteryFragment
import com.ralrolio.common_business.ninelottery_zfb.dialog.NineLotteryAnimDialog
import unnamed.AppConfigBean
import unnamed.AppConfigModel
import unnamed.AppLiveDataBus

/** The app's start: loads the config, then lists the app's screens and popups, one button each. */
class LauncherActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ApiClient.get<AppConfigBean>("config", AppConfigBean::class.java) { config ->
            config?.let { AppConfigModel.mAppConfigBean = it }
        }
        AppLiveDataBus.showAdLiveData.observe(this) { if (it) InterFullSinglePresenter.getInstance(this).show(0, this) }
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
            "Nine-grid lottery" to { BaseReplaceFragmentActivity.start(NineLotteryFragment(), it) },
            "Nine-grid lottery intro" to { NineLotteryAnimDialog(it).show() },
        )
    }
}
