/*
 * Runs a picture-guess idiom quiz screen: tapping tiles from a grid of mixed characters fills a
 * four-slot answer row, and a full row is compared with the question's right answer. Each question
 * arrives through the view model's resultLiveData, which also resets the tile grid and, once per
 * day, seeds the tip and removal counters stored in SpUtils. ClickHandler spends those counters
 * or, once they are used up, starts a reward video. onTaskDoneEvent turns finished ad tasks back
 * into counters or red packet submissions. Correct answers open a next-question or red packet
 * dialog and can lead to an interstitial ad.
 */
package com.garrilix.walk.home.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Vibrator
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.event.TaskDoneEvent
import com.garrilix.common.event.TaskType
import com.garrilix.common.utils.ToastUtils
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.setupRecycler
import com.garrilix.walk.databinding.FragmentAnswerPicGuessIdiomBinding
import com.garrilix.walk.dialog.PicGuessIdiomFinishDialog
import com.garrilix.walk.dialog.PicGuessIdiomNextDialog
import com.garrilix.walk.dialog.PicGuessIdiomRedDialog
import com.garrilix.walk.dialog.PicGuessIdiomTipsDialog
import com.garrilix.walk.dialog.RewardAccountDialog
import com.garrilix.walk.home.adapter.PicGuessIdiomAdapter
import com.garrilix.walk.home.adapter.PicGuessIdiomAnswerAdapter
import com.garrilix.walk.home.model.IdiomChar
import com.garrilix.walk.home.viewmodel.AnswerPicGuessIdiomViewModel
import com.lxj.xpopup.XPopup
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.Analytics
import unnamed.AdCallback
import unnamed.AdRequestBuilder
import unnamed.SoundPlayer
import unnamed.SpUtils
import unnamed.StatusBarUtils
import unnamed.TimeUtils

class AnswerPicGuessIdiomFragment :
    BaseDbFragment<AnswerPicGuessIdiomViewModel, FragmentAnswerPicGuessIdiomBinding>() {

    /**
     * Adapter for the four answer slots; each slot's state marks it as idle (0), selected (1),
     * shown right (2) or shown wrong (3).
     */
    private val guessIdiomAdapter: PicGuessIdiomAdapter by lazy {
        PicGuessIdiomAdapter()
    }
    /**
     * Adapter for the mixed character tiles; a tile is usable only while isEnabled is true and
     * isRemoved is false.
     */
    private val idiomAnswerAdapter: PicGuessIdiomAnswerAdapter by lazy {
        PicGuessIdiomAnswerAdapter()
    }

    /**
     * Id of the current question; onTipClick compares it with selectedIndex.
     */
    private var questionId = 0
    /**
     * Correct-answer dialogs shown since the last interstitial; maybeShowInterAd compares it with
     * adRate.
     */
    private var answerCount = 0
    /**
     * Question id for which a free tip was last charged, so showing the tip again on the same
     * question costs nothing; -1 matches no question before the first tip.
     */
    private var selectedIndex = -1
    private var tipNum = 0
    private var removeInterferenceNum = 0
    /**
     * Removal uses on the current question; reset to 0 for each new question and capped at 3 in
     * onRemoveInterferenceClick.
     */
    private var removeCount = 0
    /**
     * Questions left up to and including the current one; 1 means this is the last question before
     * the red packet.
     */
    private var questionCount = 10
    private var adRate = 5
    private var exp: Int = 0
    private var rightAnswer = ""
    /**
     * Blocks tile taps while a full answer is being judged, until initEnterAnswerList clears the
     * slots.
     */
    private var locked = false
    private var finished = false
    private var allRealGold: Double = 1.25
    private var xRealGold: Double = 0.01

    private var overlayView: View? = null
    private var rewardAdPresenter: BestInterFullRewardAdPresenter? = null

    inner class ClickHandler {
        @SuppressLint("NotifyDataSetChanged")
        fun onRemoveInterferenceClick() {
            //去除干扰项
            Analytics.getInstance()
                .onEvent(AppConstants.PAGE_NAME, "ktc_qcgrxbtn_click")
            // Free removals left, read back from the LiveData that updateItemCounts fills from
            // SpUtils.
            val itemRemoveCurrentNum = mViewModel.removeCountLive.value.toString().toInt()
            if (itemRemoveCurrentNum > 0) {
                if (removeCount < 3) {
                    var remove = 0
                    // Marks up to four tiles as removed per use, skipping tiles already removed
                    // and any tile whose text is a character of rightAnswer, so the answer stays
                    // buildable.
                    for (i in idiomAnswerAdapter.data.indices) {
                        var skip = false
                        if (idiomAnswerAdapter.data[i].isRemoved) {
                            skip = true
                        } else {
                            for (j in rightAnswer.indices) {
                                if (idiomAnswerAdapter.data[i].text == rightAnswer[j].toString()) {
                                    skip = true
                                }
                            }
                        }
                        if (!skip) {
                            idiomAnswerAdapter.data[i].isRemoved = true
                            remove++
                        }
                        if (remove >= 4) {
                            break
                        }
                    }
                    // Spends one free removal and one of the three per-question uses, then
                    // refreshes the LiveData from the new stored value.
                    removeCount++
                    SpUtils.putInt(
                        "PIC_GUESS_IDIOM_REMOVE_FREE",
                        getRemainingCount(3) - 1
                    )
                    updateItemCounts()
                } else {
                    ToastUtils.show("一题最多可使用3次")
                }
                // Repaints even when the per-question cap was hit, which leaves the grid
                // unchanged.
                idiomAnswerAdapter.notifyDataSetChanged()
            } else {
                // No free removals left: if ad removals remain, a reward video is started, and its
                // TaskDoneEvent with REMOVE_AD adds free removals in onTaskDoneEvent.
                if (getRemainingCount(4) > 0) {
                    val rewardVideoParam = RewardVideoParam()
                    rewardVideoParam.position = TaskType.REMOVE_AD
                    rewardVideoParam.type = 5000
                    showRewardAd(rewardVideoParam)
                } else {
                    ToastUtils.show("去除干扰项次数已用完")
                }
            }
        }

        fun onCloseClick() {
            activity?.finish()
        }

        fun onTipClick() {
            //提示
            Analytics.getInstance()
                .onEvent(AppConstants.PAGE_NAME, "ktc_tipbtn_click")
            val itemTipCurrentNum = mViewModel.tipCountLive.value.toString().toInt()
            if (itemTipCurrentNum > 0) {
                // Needs a full four-character answer before any tip is shown or charged.
                if (rightAnswer.length < 4) return
                showTipsDialog(rightAnswer)
                // The free tip count drops only on the first tip for a question; repeated taps on
                // the same question show the dialog again at no cost.
                if (selectedIndex != questionId) {
                    selectedIndex = questionId
                    SpUtils.putInt(
                        "PIC_GUESS_IDIOM_TIPS_FREE",
                        getRemainingCount(1) - 1
                    )
                    updateItemCounts()
                }
            } else {
                // Same ad fallback as removals; a TIPS_AD TaskDoneEvent later adds tipNum free
                // tips.
                if (getRemainingCount(2) > 0) {
                    val rewardVideoParam = RewardVideoParam()
                    rewardVideoParam.position = TaskType.TIPS_AD
                    rewardVideoParam.type = 5000
                    showRewardAd(rewardVideoParam)
                } else {
                    ToastUtils.show("提示次数已用完")
                }
            }
        }

        /**
         * Always goes through a reward video; onTaskDoneEvent handles RED_PAPER_CAI by opening one
         * red packet flag and submitting the task.
         */
        fun onRedPacketClick() {
            val rewardVideoParam = RewardVideoParam()
            rewardVideoParam.position = TaskType.RED_PAPER_CAI
            rewardVideoParam.type = 5000
            showRewardAd(rewardVideoParam)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initRecyclerViews() {
        // Four columns for the four answer slots.
        mDatabind.rvIdiom.setupRecycler(GridLayoutManager(context, 4), guessIdiomAdapter, false)
        guessIdiomAdapter.setOnItemClickListener { _, _, position ->
            SoundPlayer.playClick()
            // Tapping a slot makes it the only selected one, so the next tile tap fills that slot.
            for (i in guessIdiomAdapter.data.indices) {
                guessIdiomAdapter.data[i].state = 0
            }
            guessIdiomAdapter.data[position].state = 1
            guessIdiomAdapter.notifyDataSetChanged()
        }

        mDatabind.rvAnswer.setupRecycler(GridLayoutManager(context, 6), idiomAnswerAdapter, false)
        idiomAnswerAdapter.setOnItemClickListener { _, _, position ->
            SoundPlayer.playClick()
            // Ignores taps during judging, and on tiles that are already placed or removed.
            if (locked) return@setOnItemClickListener
            if (!idiomAnswerAdapter.data[position].isEnabled || idiomAnswerAdapter.data[position].isRemoved)
                return@setOnItemClickListener
            // Only the first selected slot takes the tile; each path below leaves the loop after
            // one placement.
            idiomLoop@ for (i in guessIdiomAdapter.data.indices) {
                if (guessIdiomAdapter.data[i].state == 1) {
                    val tileText = idiomAnswerAdapter.data[position].text
                    // If the slot already held a character, the first tile with the same text is
                    // enabled again before it is replaced.
                    if (!TextUtils.isEmpty(guessIdiomAdapter.data[i].text)) {
                        for (j in idiomAnswerAdapter.data.indices) {
                            if (guessIdiomAdapter.data[i].text == idiomAnswerAdapter.data[j].text) {
                                idiomAnswerAdapter.data[j].isEnabled = true
                                break
                            }
                        }
                    }
                    guessIdiomAdapter.data[i].text = tileText
                    guessIdiomAdapter.data[i].state = 0
                    idiomAnswerAdapter.data[position].isEnabled = false
                    var check = true
                    var answerStr = ""
                    // Builds the row text and clears check when any slot is still empty; the
                    // comparison below runs only when all four slots are filled.
                    for (index in guessIdiomAdapter.data.indices) {
                        if (TextUtils.isEmpty(guessIdiomAdapter.data[index].text)) {
                            answerStr += tileText
                            check = false
                        } else {
                            answerStr += guessIdiomAdapter.data[index].text
                        }
                    }
                    // When the row is not full, the next empty slot is selected. Example: after
                    // slot 1 is filled with slot 2 empty, slot 2 gets state 1; after slot 3, the
                    // first empty of slots 0, 1, 2 is chosen.
                    if (!check) {
                        // Move the selection to the next empty slot
                        when (i + 1) {
                            in 0..3 -> {
                                if (TextUtils.isEmpty(guessIdiomAdapter.data[i + 1].text)) {
                                    guessIdiomAdapter.data[i + 1].state = 1
                                    break
                                } else if (i + 2 < 4 && TextUtils.isEmpty(guessIdiomAdapter.data[i + 2].text)) {
                                    guessIdiomAdapter.data[i + 2].state = 1
                                    break
                                } else if (i + 3 < 4 && TextUtils.isEmpty(guessIdiomAdapter.data[i + 3].text)) {
                                    guessIdiomAdapter.data[i + 3].state = 1
                                    break
                                } else if (TextUtils.isEmpty(guessIdiomAdapter.data[0].text)) {
                                    guessIdiomAdapter.data[0].state = 1
                                    break
                                } else {
                                    guessIdiomAdapter.data[1].state = 1
                                    break
                                }
                            }
                            4 -> {
                                if (TextUtils.isEmpty(guessIdiomAdapter.data[0].text)) {
                                    guessIdiomAdapter.data[0].state = 1
                                    break
                                } else if (TextUtils.isEmpty(guessIdiomAdapter.data[1].text)) {
                                    guessIdiomAdapter.data[1].state = 1
                                    break
                                } else {
                                    if (TextUtils.isEmpty(guessIdiomAdapter.data[2].text)) {
                                        guessIdiomAdapter.data[2].state = 1
                                    }
                                }
                                break
                            }
                            else -> {
                                break@idiomLoop
                            }
                        }
                    } else {
                        // Full row: taps are locked and the slots reset to four empty ones after
                        // one second, whatever the result.
                        locked = true
                        initEnterAnswerList(1000)
                        if (rightAnswer == answerStr) {
                            SoundPlayer.playRight()
                            for (index in guessIdiomAdapter.data.indices) {
                                guessIdiomAdapter.data[index].state = 2
                            }
                            lifecycleScope.launch(Dispatchers.Main) {
                                delay(1000)
                                // On the last question of the range the red packet dialog opens
                                // instead of the next-question dialog; either way the next
                                // question is then requested.
                                if ((questionCount - 1) == 0) {
                                    showRedPaperDialog(allRealGold, xRealGold)
                                    mViewModel.nextQuestion()
                                } else {
                                    // Passes the count left after this question, e.g.
                                    // questionCount 5 gives "4题".
                                    showAnswerRightDialog("${questionCount - 1}题")
                                    mViewModel.nextQuestion()
                                }
                            }
                        } else {
                            SoundPlayer.playWrong()
                            for (index in guessIdiomAdapter.data.indices) {
                                guessIdiomAdapter.data[index].state = 3
                            }
                            // A wrong answer frees every tile again; removed tiles stay hidden
                            // because isRemoved is not changed.
                            for (index in idiomAnswerAdapter.data.indices) {
                                idiomAnswerAdapter.data[index].isEnabled = true
                            }
                            vibrate(mActivity)
                        }
                        break@idiomLoop
                    }
                }
            }
            // Both grids are repainted after every tile tap, including the ignored-slot cases that
            // fall through the loop.
            idiomAnswerAdapter.notifyDataSetChanged()
            guessIdiomAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Copies the stored counters into the view model. Each enabled flag is true only when its free
     * count is zero and ad uses remain, e.g. free tips 0 and ad tips 2 gives true, and free tips 1
     * gives false.
     */
    private fun updateItemCounts() {
        mViewModel.tipCountLive.value = getRemainingCount(1)
        if (getRemainingCount(1) > 0) {
            mViewModel.tipsEnabled.value = false
        } else {
            mViewModel.tipsEnabled.value = getRemainingCount(2) > 0
        }

        mViewModel.removeCountLive.value = getRemainingCount(3)
        if (getRemainingCount(3) > 0) {
            mViewModel.removeEnabled.value = false
        } else {
            mViewModel.removeEnabled.value = getRemainingCount(4) > 0
        }
    }

    // 1: free tips, 2: ad tips, 3: free removals, other: ad removals
    private fun getRemainingCount(type: Int): Int {
        // Each call reads the stored counter fresh, so callers see writes made just before.
        return when (type) {
            1 ->
                SpUtils.getInt("PIC_GUESS_IDIOM_TIPS_FREE")

            2 ->
                SpUtils.getInt("PIC_GUESS_IDIOM_TIPS_AD")

            3 ->
                SpUtils.getInt("PIC_GUESS_IDIOM_REMOVE_FREE")

            else ->
                SpUtils.getInt("PIC_GUESS_IDIOM_REMOVE_AD")
        }
    }

    /**
     * Builds four empty slots with the first selected; applying them after delayTime keeps a
     * judged row visible that long, and locked is cleared at the same moment.
     */
    private fun initEnterAnswerList(delayTime: Long) {
        val idiomList = ArrayList<IdiomChar>()
        for (index in 0..3) {
            var state = 0
            if (index == 0) {
                state = 1
            }
            idiomList.add(
                IdiomChar(
                    state = state
                )
            )
        }
        lifecycleScope.launch(Dispatchers.Main) {
            delay(delayTime)
            locked = false
            guessIdiomAdapter.setList(idiomList)
        }
    }

    /**
     * Example with adRate 5: after the fifth correct-answer dialog, closing it shows an
     * interstitial and the count starts again at 0.
     */
    private fun maybeShowInterAd() {
        if (answerCount >= adRate) {
            showInterAd(1107)
            answerCount = 0
        }
    }

    private fun showAnswerRightDialog(num: String) {
        // Counted when the dialog opens; both dialog callbacks run the same interstitial check.
        answerCount++
        val builder = XPopup.Builder(mActivity)
        builder.dismissOnTouchOutside(false)
        builder.shadowBgColor(Color.parseColor("#CC000000"))
        val nextDialog = PicGuessIdiomNextDialog(
            mActivity, num, rightAnswer, {
                maybeShowInterAd()
            },{
                maybeShowInterAd()
            }
        )
        builder.asCustom(nextDialog)
        nextDialog.show()
    }

    private fun showRedPaperDialog(gold: Double, rmb: Double) {
        Analytics.getInstance().onEvent(AppConstants.PAGE_NAME, "ktc_taskhbpop_view")
        val builder = XPopup.Builder(mActivity)
        builder.shadowBgColor(Color.parseColor("#CC000000"))
        builder.dismissOnTouchOutside(false)
        val redDialog = PicGuessIdiomRedDialog(
            mActivity,
            gold,
            rmb,
            exp,
            {
                val rewardVideoParam = RewardVideoParam()
                rewardVideoParam.position = TaskType.RED_PAPER_ALL
                rewardVideoParam.type = 5000
                showRewardAd(rewardVideoParam)
                Analytics.getInstance().onEvent(AppConstants.PAGE_NAME, "ktc_taskhb_recevie")
            },
            {
                overlayView = mDatabind.viewOverlay
                mViewModel.reportRedPacketShown("one")
                showInterAd(1109)
            })
        builder.asCustom(redDialog)
        redDialog.show()
    }

    private fun showFinishDialog() {
        val builder = XPopup.Builder(mActivity)
        builder.dismissOnTouchOutside(false)
        builder.shadowBgColor(Color.parseColor("#CC000000"))
        // Storing PIC_GUESS_IDIOM_FINISH_ALL before closing the activity.
        val finishDialog = PicGuessIdiomFinishDialog(mActivity) {
            SpUtils.putBoolean("PIC_GUESS_IDIOM_FINISH_ALL", true)
            activity?.finish()
        }
        builder.asCustom(finishDialog)
        finishDialog.show()
    }

    private fun showTipsDialog(answerStr: String) {
        val builder = XPopup.Builder(mActivity)
        val dialog = PicGuessIdiomTipsDialog(mActivity, answerStr) {}
        builder.asCustom(dialog)
        dialog.show()
    }

    private fun showInterAd(adID: Int) {
        // Skips the interstitial whenever checkAdStatusStrict() returns true.
        if (checkAdStatusStrict()) {
            return
        }
        InterFullSinglePresenter.getInstance(mActivity).show(adID, mActivity)
    }

    private fun showRewardAd(rewardVideoParam: RewardVideoParam) {
        // The presenter is fetched once and kept until onDetach clears it.
        if (rewardAdPresenter == null) {
            rewardAdPresenter =
                BestInterFullRewardAdPresenter.getInstance(mActivity)
        }
        val adBuilder =
            AdRequestBuilder(mActivity, rewardVideoParam.type)
        // The task position set here is the TaskType that onTaskDoneEvent switches on.
        adBuilder.setTaskInfo(rewardVideoParam.position, rewardVideoParam.taskId, rewardVideoParam.did)
        adBuilder.setListener(null)
        rewardAdPresenter?.show(mActivity, adBuilder.build(), AdCallback(adBuilder))
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ClickHandler()

        StatusBarUtils.setTransparent(mActivity)
        StatusBarUtils.setLightStatusBar(mActivity)
        val flTranslucent = mDatabind.flTranslucent
        StatusBarUtils.setTopPadding(flTranslucent, StatusBarUtils.getStatusBarHeight(mActivity))

        val layoutStatusBar = mDatabind.includeRewardTopBar.flStatusBar
        val params: ConstraintLayout.LayoutParams =
            layoutStatusBar.layoutParams as ConstraintLayout.LayoutParams
        params.height = StatusBarUtils.getStatusBarHeight(mActivity)
        layoutStatusBar.layoutParams = params

        initRecyclerViews()
    }

    override fun initData() {
        mViewModel.loadData()
        // Shows the stored counters and an empty slot row at once, before the first question
        // arrives.
        updateItemCounts()
        initEnterAnswerList(0)
        // The guard prevents a second registration, which EventBus rejects with an exception;
        // onDetach unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        Analytics.getInstance().onEvent(AppConstants.PAGE_NAME, "ktc_view")
    }

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        super.createObserver()
        mViewModel.apply {
            resultLiveData.observe(
                viewLifecycleOwner
            ) { uiState ->
                if (uiState.isFinish == 1) {
                    finished = true
                    showFinishDialog()
                } else {
                    finished = false
                    redNum.value = uiState.redNum
                    allRealGold = uiState.allRealGold
                    xRealGold = uiState.xRealGold
                    exp = uiState.exp?:0
                    adRate = uiState.kdcAdRate
                    rightAnswer = uiState.qestion.rightStr
                    questionId = uiState.qestion.id
                    withdrawalText.value = "￥${uiState.withdrawalLimit}"
                    progressText.value ="第${uiState.redPacketProgress.start}题"
                    // Inclusive range size, e.g. start 6 and end 10 gives 5 questions left.
                    questionCount = uiState.redPacketProgress.end-uiState.redPacketProgress.start+1
                    questionCountText.value = "${questionCount}题"
                    topic.value = uiState.qestion.topic
                    // Integer percentage of the range already done. With start 6 and end 10, (5 *
                    // 100) / 10 gives 50.
                    progressLive.value =
                        ((uiState.redPacketProgress.start - 1) * 100 / uiState.redPacketProgress.end)
                    val idiomList = ArrayList<IdiomChar>()
                    // Each mixed character becomes one tile, replacing the previous question's
                    // grid and any removed or disabled marks.
                    for (character in uiState.qestion.mixedCharacter) {
                        idiomList.add(IdiomChar(character))
                    }
                    idiomAnswerAdapter.setList(idiomList)

                    // Counts and red paper flags are reset once per day
                    if (!TimeUtils.isToday(
                            SpUtils.getLong(
                                "PIC_GUESS_IDIOM_SAVE_TIME"
                            )
                        )
                    ) {
                        // Saving today's time first means the counters below are seeded at most
                        // once a day; later questions the same day keep the spent counts.
                        SpUtils.putLong("PIC_GUESS_IDIOM_SAVE_TIME", System.currentTimeMillis())
                        SpUtils.putInt(
                            "PIC_GUESS_IDIOM_TIPS_FREE", uiState.tipNum
                        )
                        SpUtils.putInt(
                            "PIC_GUESS_IDIOM_TIPS_AD", uiState.tipNumAdd
                        )
                        SpUtils.putInt(
                            "PIC_GUESS_IDIOM_REMOVE_FREE", uiState.removeInterferenceNum
                        )
                        SpUtils.putInt(
                            "PIC_GUESS_IDIOM_REMOVE_AD", uiState.removeInterferenceNumAdd
                        )
                        updateItemCounts()
                        // Clearing these opened flags makes all four red packets available again
                        // for the new day.
                        SpUtils.putBoolean("IS_OPEN_PIC_GUESS_IDIOM_RED_PAPER_1", false)
                        SpUtils.putBoolean("IS_OPEN_PIC_GUESS_IDIOM_RED_PAPER_2", false)
                        SpUtils.putBoolean("IS_OPEN_PIC_GUESS_IDIOM_RED_PAPER_3", false)
                        SpUtils.putBoolean("IS_OPEN_PIC_GUESS_IDIOM_RED_PAPER_4", false)
                    }
                    refreshRedPaperFlags()
                    // Kept as the amounts one reward video adds in onTaskDoneEvent.
                    tipNum = uiState.tipNum
                    removeInterferenceNum = uiState.removeInterferenceNum
                    // Gives each new question three removal uses again.
                    removeCount = 0
                }
            }
            baseResultLiveData.observe(viewLifecycleOwner){ baseUiState ->
                mViewModel.loadData()
            }
            rewardLiveData.observe(viewLifecycleOwner){ bean ->
                mViewModel.loadData()
                mDatabind.includeRewardTopBar.apply {
                    // With a null bean, the bar falls back to 0 for both max and progress.
                    progressExp.max = bean?.next_level_exp ?: 0
                    progressExp.progress = bean?.current_level_exp ?: 0
                    if ((bean?.exp ?: 0) <= 0) {
                        gpExp.gone()
                    } else {
                        gpExp.visible()
                        tvLevel.text = "${bean?.current_level}级"
                    }
                    tvMoney.text =
                        "\u00a5${bean.money?.let { BigDecimal(it).stripTrailingZeros().toPlainString() }}"
                    root.visible()
                    // The reward top bar stays visible while this dialog is up and is hidden when
                    // it is dismissed.
                    RewardAccountDialog.showDialog(
                        mActivity,
                        bean.exp,
                        bean.red.toString(),
                        ivMoney,
                        ivRedPacket
                    ) {
                        root.gone()
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskDoneEvent(e: TaskDoneEvent?) {
        // Events are handled only while the fragment is attached and the event is non-null.
        if (!isDetached && e != null) {
            when (e.type) {
                TaskType.TIPS_AD -> {
                    // Converts one ad use into free tips, e.g. free 0, ad 3, tipNum 2 becomes free
                    // 2, ad 2.
                    SpUtils.putInt(
                        "PIC_GUESS_IDIOM_TIPS_FREE",
                        getRemainingCount(1) + tipNum
                    )
                    SpUtils.putInt(
                        "PIC_GUESS_IDIOM_TIPS_AD",
                        getRemainingCount(2) - 1
                    )
                    updateItemCounts()
                }

                TaskType.REMOVE_AD -> {
                    // Same conversion for removals, using removeInterferenceNum as the amount.
                    SpUtils.putInt(
                        "PIC_GUESS_IDIOM_REMOVE_FREE",
                        getRemainingCount(3) + removeInterferenceNum
                    )
                    SpUtils.putInt(
                        "PIC_GUESS_IDIOM_REMOVE_AD",
                        getRemainingCount(4) - 1
                    )
                    updateItemCounts()
                }

                TaskType.RED_PAPER_CAI -> {
                    val oldValue = mViewModel.redNum.value
                    // The red packet count is lowered but never below zero.
                    if (oldValue != null && oldValue > 0) {
                        mViewModel.redNum.value = oldValue - 1
                    }
                    // Opens the highest-numbered packet still available, from 4 down to 1, and
                    // stores it as opened so refreshRedPaperFlags keeps it closed for the rest of
                    // the day.
                    if (mViewModel.redPaperFlag4.value == true) {
                        mViewModel.redPaperFlag4.value = false
                        SpUtils.putBoolean("IS_OPEN_PIC_GUESS_IDIOM_RED_PAPER_4", true)
                    } else if (mViewModel.redPaperFlag3.value == true) {
                        mViewModel.redPaperFlag3.value = false
                        SpUtils.putBoolean("IS_OPEN_PIC_GUESS_IDIOM_RED_PAPER_3", true)
                    } else if (mViewModel.redPaperFlag2.value == true) {
                        mViewModel.redPaperFlag2.value = false
                        SpUtils.putBoolean("IS_OPEN_PIC_GUESS_IDIOM_RED_PAPER_2", true)
                    } else if (mViewModel.redPaperFlag1.value == true) {
                        mViewModel.redPaperFlag1.value = false
                        SpUtils.putBoolean("IS_OPEN_PIC_GUESS_IDIOM_RED_PAPER_1", true)
                    }
                    // A null event value is sent as "0".
                    mViewModel.submitTask("cai", e.value ?: "0")
                }

                TaskType.RED_PAPER_ALL -> {
                    mViewModel.submitTask("all", e.value ?: "0")
                }
            }
        }
    }

    private fun refreshRedPaperFlags(){
        // A flag is true while its packet has not been opened since the last daily reset.
        mViewModel.redPaperFlag1.value = !SpUtils.getBoolean("IS_OPEN_PIC_GUESS_IDIOM_RED_PAPER_1")
        mViewModel.redPaperFlag2.value = !SpUtils.getBoolean("IS_OPEN_PIC_GUESS_IDIOM_RED_PAPER_2")
        mViewModel.redPaperFlag3.value = !SpUtils.getBoolean("IS_OPEN_PIC_GUESS_IDIOM_RED_PAPER_3")
        mViewModel.redPaperFlag4.value = !SpUtils.getBoolean("IS_OPEN_PIC_GUESS_IDIOM_RED_PAPER_4")
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun vibrate(context: Context) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Pattern of no delay then 500 ms of vibration; -1 means it plays once.
        vibrator.vibrate(longArrayOf(0, 500), -1)
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the presenter and unregisters from the EventBus registration made in initData, so
        // no further TaskDoneEvent reaches this fragment.
        rewardAdPresenter = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
