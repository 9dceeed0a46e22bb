/*
 * Binds each Pair to a row of the charge status grid: first is shown as the value, second as the
 * label beneath or beside it.
 */
package com.garrilix.ccyx.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.garrilix.ccyx.R
import com.garrilix.ccyx.databinding.ItemChargeStatusBinding

class ChargeStatusAdapter :
    BaseQuickAdapter<Pair<String, String>, BaseDataBindingHolder<ItemChargeStatusBinding>>(R.layout.item_charge_status) {
    override fun convert(holder: BaseDataBindingHolder<ItemChargeStatusBinding>, item: Pair<String, String>) {
        holder.dataBinding?.apply {
            tvValue.text=item.first
            tvLabel.text=item.second
        }
    }
}
