/*
 * Fetches a tab's game tasks and posts them as a NetworkResource, and posts the result of claiming
 * a task's reward.
 */
package com.garrilix.answer.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.qcjb.GameTaskBean
import com.garrilix.common.bean.qcjb.GameTaskResultBean
import com.garrilix.common.network.ApiClient
import com.garrilix.common.network.NetworkResource
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class AnswerHomeViewModel : BaseViewModel() {
    val taskMap = HashMap<Int?, List<GameTaskBean.Result.TaskItemBean>?>()
    val taskListLiveData = MutableLiveData<NetworkResource<GameTaskBean.Result>>()
    val rewardLiveData = MutableLiveData<GameTaskResultBean.Result?>()

    /** Posts loading only where the tab shows nothing yet. */
    fun loadTaskList(type: String) {
        // The type string is parsed to key taskMap, and a non-numeric type looks up the null key.
        // A tab already holding items skips loading, so its list stays visible while refreshing.
        if (taskMap[type.toIntOrNull()].isNullOrEmpty()) taskListLiveData.value = NetworkResource.loading()
        ApiClient.get<GameTaskBean>("game/task/list?type=$type", GameTaskBean::class.java) { bean ->
            val result = bean?.result
            // A failed request (null bean) gives error, and a missing result or an empty list
            // gives empty. Otherwise success, and result is non-null because the list check
            // passed.
            taskListLiveData.value = when {
                bean == null -> NetworkResource.error()
                result?.taskList.isNullOrEmpty() -> NetworkResource.empty()
                else -> NetworkResource.success(result!!)
            }
        }
    }

    fun claimReward(id: String) {
        ApiClient.post<GameTaskResultBean>("game/task/claim", mapOf("id" to id), GameTaskResultBean::class.java) {
            // A failed request posts null.
            rewardLiveData.value = it?.result
        }
    }
}
