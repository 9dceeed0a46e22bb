/*
 * Holds the charging flag and the battery level text that FragmentToolMainBinding observes.
 */
package com.garrilix.ccyx.viewmodel

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ToolMainViewModel : BaseViewModel() {
    val chargeState = MutableLiveData<Boolean>()
    val batteryLevel = MutableLiveData<String>()
}
