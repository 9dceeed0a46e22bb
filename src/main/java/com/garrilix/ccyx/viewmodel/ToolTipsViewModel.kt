package com.garrilix.ccyx.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.ccyx.R
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ToolTipsViewModel : BaseViewModel() {
    val tips = MutableLiveData<String>()
    private val all = appContext.resources.getStringArray(R.array.tool_tips)
    private var index = -1

    /** Shows the next tip, from the first again after the last. */
    fun loadTips() {
        index = (index + 1) % all.size
        tips.value = all[index]
    }
}
