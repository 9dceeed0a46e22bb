package com.garrilix.walk.dialog

import android.content.Context
import android.widget.TextView
import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView

/** A centre popup of the picture-guess screen: a title, a message, and one or two buttons that close it. */
open class PicGuessIdiomPopup(
    context: Context,
    private val title: String,
    private val content: String,
    private val ok: String,
    private val onOk: () -> Unit,
    private val other: String? = null,
    private val onOther: () -> Unit = {}
) : CenterPopupView(context) {
    override fun getImplLayoutId() = R.layout.dialog_pic_guess_idiom

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content
        button(R.id.tv_ok, ok, onOk)
        button(R.id.tv_other, other, onOther)
    }

    private fun button(id: Int, text: String?, action: () -> Unit) = findViewById<TextView>(id).run {
        this.text = text
        visibility = if (text == null) GONE else VISIBLE
        setOnClickListener {
            dismiss()
            action()
        }
    }
}

/** A right answer; [num] questions are left before the range's red packet. */
class PicGuessIdiomNextDialog(context: Context, num: String, answer: String, onA: () -> Unit, onB: () -> Unit) :
    PicGuessIdiomPopup(context, "回答正确", "答案：$answer\n再答对${num}领红包", "下一题", onA, "关闭", onB)

/** The range is done: claim [gold] through an ad, or close. */
class PicGuessIdiomRedDialog(context: Context, gold: Double, rmb: Double, exp: Int, onReceive: () -> Unit, onOther: () -> Unit) :
    PicGuessIdiomPopup(context, "本轮红包", "看视频领取 ￥$gold\n每题 ￥$rmb  经验 +$exp", "看视频领取", onReceive, "放弃", onOther)

class PicGuessIdiomFinishDialog(context: Context, onClose: () -> Unit) :
    PicGuessIdiomPopup(context, "恭喜", "今日题目已全部答完", "好的", onClose)

class PicGuessIdiomTipsDialog(context: Context, answer: String, cb: () -> Unit) :
    PicGuessIdiomPopup(context, "提示", "答案：$answer", "知道了", cb)
