package com.garrilix.cvideo.bean

import java.io.Serializable

/** The server's video list: types, each with its videos. */
class VideoTypeListBean(val result: Result? = null) {
    class Result(val data: List<Data> = emptyList()) {
        class Data(val data: List<Data2> = emptyList()) {
            class Data2(val title: String = "", val cover: String = "", val url: String = "") : Serializable
        }
    }
}
