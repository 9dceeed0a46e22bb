package com.garrilix.walk.home.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.network.ApiClient

/** The target withdrawal; a null result means it failed. */
class LoginViewModel : ViewModel() {
    private var result = MutableLiveData<TargetWithdrawResultBean?>()

    /** A new stream for each observer, so it gets no earlier withdrawal's result. */
    fun withdrawResult(): LiveData<TargetWithdrawResultBean?> = MutableLiveData<TargetWithdrawResultBean?>().also { result = it }

    fun withdraw() {
        val target = result
        ApiClient.post<TargetWithdrawResultBean>("withdraw/target", null, TargetWithdrawResultBean::class.java) { target.value = it }
    }
}
