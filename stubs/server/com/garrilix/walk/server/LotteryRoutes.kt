/*
 * Serves the nine-grid lottery from nine_lottery.json; chances, forced prize, last gold won and
 * withdrawal count live in LotteryServer's memory while the server runs.
 */
package com.garrilix.walk.server

import com.google.gson.JsonObject
import kotlin.random.Random

/** The nine-grid lottery's state on the stand-in server. */
internal object LotteryServer {
    var chances = 3
    var notice: String? = null
    /** The prize the next draws give (a list index), or -1 for a random one. */
    var next = -1
    var lastGold = 0
    var withdrawals = 0
    const val TASK_NEED = 2
}

internal fun lotteryRoutes() = with(LotteryServer) {
    val data = ServerStub.data("nine_lottery.json").asJsonObject
    ServerStub.route("nine_lottery/data") {
        data.deepCopy().apply {
            addProperty("cxjdj_num", chances)
            addProperty("notice", notice)
        }
    }
    ServerStub.route("nine_lottery/draw") { req ->
        if (req.body(JsonObject::class.java)["chance"].asBoolean) {
            if (chances <= 0) throw ServerStub.Failure(400, "没有抽奖次数")
            chances--
        }
        val index = if (next >= 0) next else Random.nextInt(8)
        data["list"].asJsonArray[index].asJsonObject.deepCopy().apply {
            if (get("type").asInt == 1) lastGold = get("gold").asInt
            addProperty("index", index)
            addProperty("cxjdj_num", chances)
        }
    }
    ServerStub.route("nine_lottery/gold_double") {
        if (lastGold > 0) mapOf("code" to 200, "msg" to "翻倍成功", "gold" to lastGold * 2)
        else mapOf("code" to 400, "msg" to "暂无可翻倍的金币")
    }
    ServerStub.route("nine_lottery/withdraw") {
        withdrawals++
        mapOf("msg" to "ok")
    }
    ServerStub.route("nine_lottery/daily_task") {
        mapOf("xjdrwtx" to mapOf("finish_num" to withdrawals, "need_num" to TASK_NEED, "is_tx" to false))
    }
}
