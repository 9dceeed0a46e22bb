/*
 * Holds the picture-guess state as LiveData. loadData and nextQuestion put each non-null question
 * result into resultLiveData, submitTask puts rewards into rewardLiveData, and
 * reportRedPacketShown puts any reply into baseResultLiveData. A null reply leaves the previous
 * value. The display fields start at 0, false or null, and none of these methods change them.
 * Because setValue must run on the main thread, ApiClient's callbacks have to arrive there.
 */
package com.garrilix.walk.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.network.ApiClient
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The picture-guess screen's state: the question from the server, and the counts the screen shows. */
class AnswerPicGuessIdiomViewModel : BaseViewModel() {
    /**
     * nextQuestion reads the current question id from here, so it sends a null id before the first
     * load.
     */
    val resultLiveData = MutableLiveData<PicGuessIdiomResult>()
    val baseResultLiveData = MutableLiveData<Any>()
    val rewardLiveData = MutableLiveData<PicGuessIdiomReward>()
    val tipCountLive = MutableLiveData(0)
    val removeCountLive = MutableLiveData(0)
    val tipsEnabled = MutableLiveData(false)
    val removeEnabled = MutableLiveData(false)
    val redNum = MutableLiveData(0)
    val withdrawalText = MutableLiveData<String>()
    val progressText = MutableLiveData<String>()
    val questionCountText = MutableLiveData<String>()
    val topic = MutableLiveData<String?>()
    val progressLive = MutableLiveData(0)
    val redPaperFlag1 = MutableLiveData(false)
    val redPaperFlag2 = MutableLiveData(false)
    val redPaperFlag3 = MutableLiveData(false)
    val redPaperFlag4 = MutableLiveData(false)

    fun loadData() = ApiClient.get<PicGuessIdiomResult>("idiom/question", PicGuessIdiomResult::class.java) {
        it?.let(resultLiveData::setValue)
    }

    /** The current question was answered right: the server moves on. */
    fun nextQuestion() = ApiClient.post<PicGuessIdiomResult>(
        "idiom/next", mapOf("id" to resultLiveData.value?.qestion?.id), PicGuessIdiomResult::class.java
    ) { it?.let(resultLiveData::setValue) }

    /** Claims a red packet: [kind] "cai" one packet, "all" the whole range. */
    fun submitTask(kind: String, value: String) = ApiClient.post<PicGuessIdiomReward>(
        "idiom/task", mapOf("type" to kind, "value" to value), PicGuessIdiomReward::class.java
    ) { it?.let(rewardLiveData::setValue) }

    fun reportRedPacketShown(type: String) = ApiClient.post<Any>("idiom/red_shown", mapOf("type" to type), Any::class.java) {
        it?.let(baseResultLiveData::setValue)
    }
}

/**
 * The question reply; nextQuestion sends back its qestion.id.
 */
class PicGuessIdiomResult(
    val isFinish: Int, val redNum: Int, val allRealGold: Double, val xRealGold: Double, val exp: Int?,
    val kdcAdRate: Int, val qestion: Question, val withdrawalLimit: String?, val redPacketProgress: RedPacketProgress,
    val tipNum: Int, val tipNumAdd: Int, val removeInterferenceNum: Int, val removeInterferenceNumAdd: Int
) {
    class Question(val id: Int, val rightStr: String, val topic: String?, val mixedCharacter: List<String>)
    class RedPacketProgress(val start: Int, val end: Int)
}

/** The account after a reward of [red] and [exp]. */
class PicGuessIdiomReward(
    val exp: Int, val current_level: Int, val current_level_exp: Int, val next_level_exp: Int, val money: String?, val red: String?
)
