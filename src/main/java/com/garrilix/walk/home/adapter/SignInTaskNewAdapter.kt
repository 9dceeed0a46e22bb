package com.garrilix.walk.home.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.walk.R

/** The sign-in days; today's is selected, an item of type 1 is large (two columns). */
class SignInTaskNewAdapter : RecyclerView.Adapter<SignInTaskNewAdapter.Holder>() {
    private var list: List<SignInDataHomeBean.DailyGold> = emptyList()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val dayTv: TextView = view.findViewById(R.id.dayTv)
        val goldTv: TextView = view.findViewById(R.id.goldTv)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<SignInDataHomeBean.DailyGold>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = list.size

    override fun getItemViewType(position: Int) = list[position].itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_sign_in_day, parent, false)).apply {
            if (viewType == 1) goldTv.textSize = 22f
        }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        holder.dayTv.text = "第${item.day}天"
        holder.goldTv.text = "+${item.gold}"
        holder.itemView.isSelected = item.day == item.today
        holder.itemView.setBackgroundColor(if (holder.itemView.isSelected) 0xFFFFB300.toInt() else 0xFFFFF3E0.toInt())
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        (recyclerView.layoutManager as? GridLayoutManager)?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) = if (list[position].itemType == 1) 2 else 1
        }
    }
}
