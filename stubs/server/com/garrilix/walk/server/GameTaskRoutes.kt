// Stand-in endpoints of the task popup: tasks from data/game_task.json, claims kept in memory.
package com.garrilix.walk.server

/** The tab types asked for, in order. */
internal val gameTaskCalls = mutableListOf<String>()

/** Each call starts again from the data file. */
internal fun gameTaskRoutes() {
    val tabs = ServerStub.data("game_task.json").asJsonObject
    gameTaskCalls.clear()
    ServerStub.route("game/task/list") { req ->
        val type = req.query["type"].orEmpty()
        gameTaskCalls += type
        mapOf("result" to mapOf("taskList" to (tabs[type] ?: throw ServerStub.Failure(400, "no tab $type"))))
    }
    ServerStub.route("game/task/claim") { req ->
        val id = req.body(Map::class.java)["id"]
        val task = tabs.entrySet().flatMap { it.value.asJsonArray }.map { it.asJsonObject }
            .firstOrNull { it["id"].asString == id && it["status"].asInt == 1 }
            ?: throw ServerStub.Failure(400, "nothing to claim for $id")
        task.addProperty("status", 2)
        mapOf("result" to mapOf("red" to task["red"].asString))
    }
}
