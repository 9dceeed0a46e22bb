package com.garrilix.cvideo.utils

import com.garrilix.common.network.ApiClient
import com.garrilix.cvideo.bean.VideoTypeListBean

object VideoUtil {
    /** Loads the videos of all types from the server; no callback when the request fails. */
    fun loadVideoList(callback: (List<VideoTypeListBean.Result.Data.Data2>) -> Unit) {
        ApiClient.get<VideoTypeListBean>("video/list", VideoTypeListBean::class.java) { bean ->
            bean?.result?.let { result -> callback(result.data.flatMap { it.data }) }
        }
    }
}
