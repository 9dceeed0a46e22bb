/*
 * Two bindings for the nine-grid lottery. Each field is found by id once, when the binding is
 * made, and is typed as the view the code uses, such as the GridView, the MarqueeView and the
 * Lottie animation view.
 */
package com.ralrolio.common_business.databinding

import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.airbnb.lottie.LottieAnimationView
import com.ralrolio.common_business.R
import com.ralrolio.common_business.ninelottery.widget.MarqueeView

class FragmentNineLotteryBinding(root: View) : ViewDataBinding(root) {
    val flStatusBar: View = find(R.id.flStatusBar)
    val closeView: View = find(R.id.closeView)
    val marqueeLayout: View = find(R.id.marqueeLayout)
    val marqueeView: MarqueeView = find(R.id.marqueeView)
    val cxjdjNumText: TextView = find(R.id.cxjdjNumText)
    val limitTipText: TextView = find(R.id.limitTipText)
    val lotteryGrid: GridView = find(R.id.lotteryGrid)
    val startIv: ImageView = find(R.id.startIv)
    val autoLayout: View = find(R.id.autoLayout)
    val autoImage: ImageView = find(R.id.autoImage)
    val anchorView: View = find(R.id.anchorView)
    val giftLayer: View = find(R.id.giftLayer)
    val giftAnimView: LottieAnimationView = find(R.id.giftAnimView)
}

/**
 * The intro dialog's binding holds only its Lottie animation view.
 */
class DialogNineLotteryAnimBinding(root: View) : ViewDataBinding(root) {
    val animView: LottieAnimationView = find(R.id.animView)
}
