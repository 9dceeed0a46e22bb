// Server stand-in endpoints of the picture-guess screen: questions in red-packet ranges, the day's
// counts, red packets paid into an account, placeholder pictures.
package com.garrilix.walk.server

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import javax.imageio.ImageIO

internal fun picGuessIdiomRoutes() {
    val data = ServerStub.data("picguessidiom.json").asJsonObject
    val settings = data["settings"].asJsonObject
    val questions = data["questions"].asJsonArray.map { it.asJsonObject }
    val rangeEnds = data["rangeEnds"].asJsonArray.map { it.asInt }
    var index = 0
    var redNum = settings["redNum"].asInt
    var money = BigDecimal.ZERO
    var exp = 0

    fun state(): Any {
        val question = questions.getOrNull(index) ?: return mapOf("isFinish" to 1)
        return settings.deepCopy().apply {
            addProperty("isFinish", 0)
            addProperty("redNum", redNum)
            add("redPacketProgress", ServerStub.gson.toJsonTree(mapOf("start" to index + 1, "end" to rangeEnds.first { it > index })))
            add("qestion", ServerStub.gson.toJsonTree(mapOf(
                "id" to question["id"].asInt,
                "rightStr" to question["rightStr"].asString,
                "topic" to "${System.getProperty("api.base.url")}idiom/pic?id=$index",
                "mixedCharacter" to question["mixedCharacter"].asString.map { "$it" }.shuffled()
            )))
        }
    }

    ServerStub.route("idiom/question") { state() }
    ServerStub.route("idiom/next") { req ->
        if ((req.body(Map::class.java)["id"] as? Double)?.toInt() == questions.getOrNull(index)?.get("id")?.asInt) index++
        state()
    }
    ServerStub.route("idiom/task") { req ->
        val red = if (req.body(Map::class.java)["type"] == "all") settings["allRealGold"].asBigDecimal else {
            if (redNum <= 0) throw ServerStub.Failure(400, "no red packet left")
            redNum--
            settings["xRealGold"].asBigDecimal
        }
        money += red
        exp += settings["exp"].asInt
        mapOf(
            "exp" to settings["exp"].asInt, "current_level" to exp / 100 + 1, "current_level_exp" to exp % 100,
            "next_level_exp" to 100, "money" to money.toPlainString(), "red" to red.toPlainString()
        )
    }
    ServerStub.route("idiom/red_shown") { mapOf("code" to 0) }
    ServerStub.route("idiom/pic") { req ->
        val image = BufferedImage(160, 100, BufferedImage.TYPE_INT_ARGB)
        image.createGraphics().run {
            color = Color.getHSBColor(req.query["id"].orEmpty().toInt() / 4f, 0.6f, 0.9f)
            fillOval(50, 10, 60, 80)
        }
        ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}
