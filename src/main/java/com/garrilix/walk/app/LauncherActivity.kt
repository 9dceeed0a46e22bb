package com.garrilix.walk.app

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.answer.mvvm.ui.dialog.GameTaskDialog
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.garrilix.common.network.ApiClient
import com.lxj.xpopup.XPopup
import unnamed.AppConfigBean
import unnamed.AppConfigModel
import unnamed.LogUtils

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
            "Task list" to { a ->
                XPopup.Builder(a).asCustom(GameTaskDialog(a, AnswerHomeViewModel(),
                    { LogUtils.d("GameTask", "answering: idiom screen") },
                    { LogUtils.d("GameTask", "answer withdrawal: TargetWithdrawDialog") },
                    { LogUtils.d("GameTask", "all claimed: $it") },
                    { LogUtils.d("GameTask", "sign-in: KNewSignInTaskDialog") })).show()
            },
        )
    }
}
