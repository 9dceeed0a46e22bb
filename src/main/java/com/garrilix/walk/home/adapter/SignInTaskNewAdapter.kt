/*
 * Shows the sign-in days as a whole list set through setData. Each row uses item_sign_in_day, and
 * an itemType of 1 both enlarges the gold text and, in a grid, spans two columns.
 */
package com.garrilix.walk.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.walk.R

/** The sign-in days; today's is selected, an item of type 1 is large (two columns). */
class SignInTaskNewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var list: List<SignInDataHomeBean.DailyGold> = emptyList()

    fun setData(list: List<SignInDataHomeBean.DailyGold>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = list.size

    /**
     * RecyclerView uses the view type only to pool holders; onCreateViewHolder inflates the same
     * layout for every type.
     */
    override fun getItemViewType(position: Int) = list[position].itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_sign_in_day, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.dayTv).text = "第${item.day}天"
        view.findViewById<TextView>(R.id.goldTv).apply { textSize = if (item.itemType == 1) 22f else 14f }.text = "+${item.gold}"
        // Selected when the item's day equals its today value; the background colour below follows
        // the selection.
        view.isSelected = item.day == item.today
        view.setBackgroundColor(if (view.isSelected) 0xFFFFB300.toInt() else 0xFFFFF3E0.toInt())
    }

    /**
     * The span lookup is set only if a GridLayoutManager is already on the list when the adapter
     * is attached. The manager must therefore be set first, as setupRecycler does.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        (recyclerView.layoutManager as? GridLayoutManager)?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) = if (list[position].itemType == 1) 2 else 1
        }
    }
}
