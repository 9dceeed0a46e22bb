package com.garrilix.common.network

/** Constants, not an enum: a `when` over some of them needs no else. */
object Status {
    const val SUCCESS = 0
    const val LOADING = 1
    const val EMPTY = 2
    const val ERROR = 3
}

class NetworkResource<T>(val status: Int, val data: T? = null) {
    companion object {
        fun <T> success(data: T) = NetworkResource(Status.SUCCESS, data)
        fun <T> loading() = NetworkResource<T>(Status.LOADING)
        fun <T> empty() = NetworkResource<T>(Status.EMPTY)
        fun <T> error() = NetworkResource<T>(Status.ERROR)
    }
}

interface Retryable {
    fun retry()
}
