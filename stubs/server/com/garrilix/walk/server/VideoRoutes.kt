// The server stand-in's video list: the data file's videos, their urls made absolute on this
// stand-in (placeholders, no media behind them).
package com.garrilix.walk.server

internal fun videoRoutes() {
    ServerStub.route("video/list") {
        ServerStub.data("video_list.json").also { bean ->
            bean.asJsonObject["result"].asJsonObject["data"].asJsonArray.forEach { type ->
                type.asJsonObject["data"].asJsonArray.map { it.asJsonObject }
                    .forEach { it.addProperty("url", System.getProperty("api.base.url") + it["url"].asString) }
            }
        }
    }
}
