/*
 * Binds the picture-guess layout from its root view. Views are found by id when the binding is
 * made. Setting viewModel subscribes the texts, counts, red-packet tiles and picture to its
 * LiveData, and setting click attaches the handler to four views. The picture is fetched from the
 * topic URL on a new thread and set on the image back on the UI thread.
 */
package com.garrilix.walk.databinding

import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.walk.R
import com.garrilix.walk.home.fragment.AnswerPicGuessIdiomFragment
import com.garrilix.walk.home.viewmodel.AnswerPicGuessIdiomViewModel
import java.net.URL

/** Binding of fragment_answer_pic_guess_idiom. */
class FragmentAnswerPicGuessIdiomBinding(root: View) : ViewDataBinding(root) {
    val rvIdiom: RecyclerView = find(R.id.rv_idiom)
    val rvAnswer: RecyclerView = find(R.id.rv_answer)
    val viewOverlay: View = find(R.id.view_overlay)
    val flTranslucent: View = find(R.id.fl_translucent)
    /**
     * The included top bar gets its own binding. The !! throws if DataBindingUtil finds no binding
     * for that view.
     */
    val includeRewardTopBar: LayoutRewardTopBarBinding = DataBindingUtil.bind(find(R.id.include_reward_top_bar))!!
    private val redPapers = intArrayOf(R.id.tv_red_1, R.id.tv_red_2, R.id.tv_red_3, R.id.tv_red_4)

    var viewModel: AnswerPicGuessIdiomViewModel? = null
        set(vm) {
            // A null model returns before the field is set, so the old model stays and nothing new
            // is observed.
            field = vm ?: return
            observe(vm.progressText) { text(R.id.tv_progress).text = it }
            observe(vm.questionCountText) { text(R.id.tv_question_count).text = "本轮还剩$it" }
            observe(vm.withdrawalText) { text(R.id.tv_withdrawal).text = "提现 $it" }
            // A null progress shows as 0.
            observe(vm.progressLive) { find<ProgressBar>(R.id.progress).progress = it ?: 0 }
            observe(vm.redNum) { text(R.id.tv_red_num).text = "x$it" }
            counts(R.id.tv_tip, "提示", vm.tipCountLive, vm.tipsEnabled)
            counts(R.id.tv_remove, "去除干扰", vm.removeCountLive, vm.removeEnabled)
            listOf(vm.redPaperFlag1, vm.redPaperFlag2, vm.redPaperFlag3, vm.redPaperFlag4).forEachIndexed { i, flag ->
                observe(flag) {
                    // Flag i drives tile redPapers[i]. True gives the unopened label on red; false
                    // or null gives the opened label on grey.
                    text(redPapers[i]).text = if (it == true) "红包" else "已开"
                    text(redPapers[i]).setBackgroundColor(if (it == true) 0xFFE53935.toInt() else 0xFFBDBDBD.toInt())
                }
            }
            observe(vm.topic) { loadPicture(it) }
        }

    var click: AnswerPicGuessIdiomFragment.ClickHandler? = null
        set(handler) {
            field = handler ?: return
            text(R.id.tv_close).setOnClickListener { handler.onCloseClick() }
            text(R.id.tv_tip).setOnClickListener { handler.onTipClick() }
            text(R.id.tv_remove).setOnClickListener { handler.onRemoveInterferenceClick() }
            find<View>(R.id.ll_red_packet).setOnClickListener { handler.onRedPacketClick() }
        }

    private fun text(id: Int) = find<TextView>(id)

    /** The free count, or the ad offer once only ad uses are left. */
    private fun counts(id: Int, label: String, count: LiveData<Int>, byAd: LiveData<Boolean>) {
        // Both LiveData are read each time, so a change in either one redraws the button. With
        // count 3 and byAd false the tip button reads 提示(3), and once byAd is true it reads
        // 提示(看视频).
        val show: (Any?) -> Unit = { text(id).text = if (byAd.value == true) "$label(看视频)" else "$label(${count.value})" }
        observe(count, show)
        observe(byAd, show)
    }

    private fun loadPicture(url: String?) {
        val image = find<ImageView>(R.id.iv_topic)
        Thread {
            // A null or bad URL, a failed download or a failed decode all end as a null bitmap,
            // which clears the image.
            val bitmap = runCatching { URL(url).openStream().use(BitmapFactory::decodeStream) }.getOrNull()
            image.post { image.setImageBitmap(bitmap) }
        }.start()
    }
}
