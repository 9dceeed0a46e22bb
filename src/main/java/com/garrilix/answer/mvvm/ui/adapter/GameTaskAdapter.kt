/*
 * Fills each task row with its title and a button whose label and background colour are looked up
 * by the task's status.
 */
package com.garrilix.answer.mvvm.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.answer.R
import com.garrilix.common.bean.qcjb.GameTaskBean

/** The button's word and colour follow the status. */
class GameTaskAdapter :
    BaseQuickAdapter<GameTaskBean.Result.TaskItemBean, BaseViewHolder>(R.layout.item_game_task) {
    /**
     * Labels and colours are indexed by status: 0 to do, 1 claimable, 2 claimed. A status outside
     * 0..2 throws an index exception.
     */
    private val words = listOf("去完成", "领取", "已领取")
    private val colors = intArrayOf(0xFFFF7043.toInt(), 0xFFE53935.toInt(), 0xFF9E9E9E.toInt())

    override fun convert(holder: BaseViewHolder, item: GameTaskBean.Result.TaskItemBean) {
        holder.setText(R.id.tv_title, item.title)
            .setText(R.id.stv_btn, words[item.status])
            .setBackgroundColor(R.id.stv_btn, colors[item.status])
    }
}
