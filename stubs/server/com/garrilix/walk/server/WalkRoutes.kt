// The walk popups' endpoints: target withdrawal, sign-in days and claim, a withdrawal's result.
package com.garrilix.walk.server

import com.google.gson.JsonObject

internal fun walkRoutes() {
    ServerStub.route("withdraw/target") { mapOf("money" to ServerStub.data("config.json").asJsonObject["rta_money"]) }
    ServerStub.route("signin") { ServerStub.data("signin.json") }
    ServerStub.route("signin/claim") { req ->
        val day = req.body(JsonObject::class.java)["day"].asInt
        val item = ServerStub.data("signin.json").asJsonObject["daily_gold"].asJsonArray.map { it.asJsonObject }
            .find { it["day"].asInt == day && it["is_today"].asBoolean } ?: throw ServerStub.Failure(400, "不是今天")
        mapOf("msg" to "签到成功 +${item["gold"].asString}金币")
    }
    ServerStub.route("withdraw/result") { req -> ServerStub.data("withdraw_result.json").asJsonObject[req.query["big"]] }
}
