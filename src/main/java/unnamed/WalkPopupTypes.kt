package unnamed

import android.content.Context
import com.garrilix.common.utils.DimensionUtils

/** What Alipay authorisation reports. */
interface AlipayAuthListener {
    fun onAuthFailed(message: String?)
    fun onAlipayBound()
}

object MaxHeightUtils {
    /** The tallest a popup gets: the whole screen. */
    fun getMaxHeight(context: Context): Int = DimensionUtils.getScreenHeight(context)
}
