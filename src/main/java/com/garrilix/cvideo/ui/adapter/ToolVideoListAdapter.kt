/*
 * Shows each video's title in an item_tool_video row. Cover and url are not shown here.
 */
package com.garrilix.cvideo.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.cvideo.bean.VideoTypeListBean
import com.garrilix.walk.R

class ToolVideoListAdapter :
    BaseQuickAdapter<VideoTypeListBean.Result.Data.Data2, BaseViewHolder>(R.layout.item_tool_video) {
    override fun convert(holder: BaseViewHolder, item: VideoTypeListBean.Result.Data.Data2) {
        holder.setText(R.id.tvTitle, item.title)
    }
}
