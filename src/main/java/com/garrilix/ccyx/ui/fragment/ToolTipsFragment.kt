/*
 * Shows a tip text from the view model and lets the layout copy it or ask for a new one. The
 * observer writes every new tips value into tvDesc. initData triggers the first load, and
 * refreshTips reloads, which reaches the screen through the same observer.
 */
package com.garrilix.ccyx.ui.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import com.garrilix.ccyx.databinding.FragmentToolTipsBinding
import com.garrilix.ccyx.viewmodel.ToolTipsViewModel
import com.garrilix.common.utils.ToastUtils
import com.garrilix.mvvm.base.BaseDbFragment

class ToolTipsFragment : BaseDbFragment<ToolTipsViewModel, FragmentToolTipsBinding>() {

    override fun createObserver() {
        super.createObserver()
        mViewModel.tips.observe(viewLifecycleOwner) { tip ->
            mDatabind.tvDesc.text = tip
        }
    }
    override fun initData() {
        super.initData()
        mViewModel.loadTips()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The layout calls copyTips and refreshTips through this binding variable.
        mDatabind.clickHandler = ClipboardHandler()
    }

    inner class ClipboardHandler{
        fun copyTips(){
            val clipboard = requireContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies whatever tips currently holds, so the copied text matches what the observer
            // last displayed.
            val clip = ClipData.newPlainText("Label", mViewModel.tips.value)
            clipboard.setPrimaryClip(clip)
            ToastUtils.show("复制成功")
        }
        
        fun refreshTips(){
            mViewModel.loadTips()
        }
    }
}
