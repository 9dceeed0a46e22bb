package unnamed

import com.garrilix.common.bean.GoldBean
import com.garrilix.common.network.ApiClient

interface ApiCallback<T> {
    fun onSuccess(data: T, code: Int)
    fun onError(errMsg: String, errCode: Int)
}

interface GoldListener {
    fun onSuccess(bean: GoldBean, tag: String)
    fun onError(msg: String?)
}

/** Asks the server to double the gold of the draw [did] (the latest gold draw when empty). */
class GoldRequest(private val callback: ApiCallback<GoldBean?>) {
    fun request(userId: String, did: String, type: String) {
        ApiClient.post<GoldBean>("nine_lottery/gold_double", mapOf("user_id" to userId, "did" to did, "type" to type), GoldBean::class.java) {
            if (it == null) callback.onError("request failed", -1) else callback.onSuccess(it, it.code)
        }
    }
}
