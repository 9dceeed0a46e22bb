package unnamed

import androidx.lifecycle.MutableLiveData

/** App-wide events; true on [showAdLiveData] asks the app to show an interstitial. */
object AppLiveDataBus {
    val showAdLiveData = MutableLiveData<Boolean>()
}
