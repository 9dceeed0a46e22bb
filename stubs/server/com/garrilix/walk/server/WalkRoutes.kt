// The walk popups' endpoints: the target withdrawal, the sign-in days and their claim, a
// withdrawal's result.
package com.garrilix.walk.server

import com.google.gson.JsonObject

internal fun walkRoutes() {
    val signedDays = mutableSetOf<Int>()
    ServerStub.route("withdraw/target") { mapOf("money" to ServerStub.data("config.json").asJsonObject["rta_money"].asString) }
    ServerStub.route("signin") { ServerStub.data("signin.json") }
    ServerStub.route("signin/claim") { req ->
        val day = req.body(JsonObject::class.java)["day"].asInt
        val item = ServerStub.data("signin.json").asJsonObject["daily_gold"].asJsonArray.map { it.asJsonObject }
            .find { it["day"].asInt == day && it["is_today"].asBoolean } ?: throw ServerStub.Failure(400, "不是今天")
        if (!signedDays.add(day)) throw ServerStub.Failure(400, "今天已签到")
        mapOf("msg" to "签到成功 +${item["gold"].asString}金币")
    }
    ServerStub.route("withdraw/result") { req ->
        ServerStub.data("withdraw_result.json").asJsonObject[if (req.query["big"] == "true") "big" else "small"]
    }
}
