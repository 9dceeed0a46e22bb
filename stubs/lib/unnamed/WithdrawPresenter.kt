// Stand-in for Alipay authorisation (an outside service, not rebuilt): authorisation succeeds.
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper

class WithdrawPresenter(private val activity: Activity, private val listener: AlipayAuthListener) {
    /** Reports the Alipay account bound, on the main thread. */
    fun authorize() {
        Handler(Looper.getMainLooper()).post { listener.onAlipayBound() }
    }
}
