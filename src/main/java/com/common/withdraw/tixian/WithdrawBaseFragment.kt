/*
 * Withdrawal screens take their layout from the subclass's layoutId instead of the layout
 * BaseDbFragment derives from the binding's class name.
 */
package com.common.withdraw.tixian

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.garrilix.mvvm.base.BaseDbFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** A withdrawal screen; its layout is [layoutId]. */
abstract class WithdrawBaseFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseDbFragment<VM, DB>() {
    abstract fun layoutId(): Int

    override fun layoutRes() = layoutId()

    /**
     * Left empty so a subclass needs to supply only its layout.
     */
    override fun initView(savedInstanceState: Bundle?) {}
}

/** A withdrawal request. */
class WithdrawInfoBean {
    var pay_type: Int? = null
    var money: String? = null
    var user_money: String? = null
}
