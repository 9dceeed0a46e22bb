/*
 * Full-screen grid of every video passed in through arguments. newInstance stores the list as a
 * Serializable under "VIDEO", and initData reads it back and casts it to the item list type.
 * Tapping an item opens ToolVideoListFragment at that position with the same list. The title bar
 * back action closes the hosting activity instead of popping a fragment.
 */
package com.garrilix.ccyx.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.garrilix.common.decoration.GridSpacingItemDecoration
import com.garrilix.common.utils.DimensionUtils
import com.garrilix.cvideo.bean.VideoTypeListBean
import com.garrilix.cvideo.databinding.FragmentVideoListBinding
import com.garrilix.cvideo.ui.adapter.ToolVideoListAdapter
import com.garrilix.cvideo.ui.fragment.ToolVideoListFragment
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.setupRecycler
import java.io.Serializable
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.StatusBarUtils

class VideoListFragment : BaseDbFragment<BaseViewModel, FragmentVideoListBinding>() {

    private val videoAdapter: ToolVideoListAdapter by lazy { ToolVideoListAdapter() }

    override fun createObserver() {
        super.createObserver()
        mDatabind.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                super.onLeftClick(titleBar)
                // Finishes the whole activity, so this fragment is expected to be its only screen.
                mActivity.finish()
            }
        })

        videoAdapter.setOnItemClickListener{ _, _, position ->
            startFragment(ToolVideoListFragment.newInstance("", 0,position,videoAdapter.data))
        }
    }

    override fun initData() {
        super.initData()
        // Without arguments, or without the "VIDEO" key, nothing is set and the grid stays empty.
        arguments?.getSerializable("VIDEO")?.let {
            // An unchecked cast. Element types are not verified here, so a wrong list type would
            // only fail later, when items are used.
            videoAdapter.setList(it as List<VideoTypeListBean.Result.Data.Data2>)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setTransparent(mActivity)
        // The status bar is made transparent above, so flTranslucent is padded by its height to
        // keep content out from under it.
        StatusBarUtils.setTopPadding(mDatabind.flTranslucent, StatusBarUtils.getStatusBarHeight(mActivity))
        mDatabind.rvVideo.setupRecycler(GridLayoutManager(requireContext(),3),videoAdapter)
        // Uses true for the last decoration flag, while ToolMainFragment passes false for the same
        // three-column grid.
        mDatabind.rvVideo.addItemDecoration(GridSpacingItemDecoration(3, DimensionUtils.dp2px(10f),true))
    }

    companion object{
        fun newInstance(videoList:List<VideoTypeListBean.Result.Data.Data2>): VideoListFragment {
            val fragment= VideoListFragment()
            val bundle= Bundle()
            // The cast throws ClassCastException unless the runtime list is Serializable.
            // ArrayList, which mutableListOf returns, is Serializable.
            bundle.putSerializable("VIDEO",videoList as Serializable)
            fragment.arguments=bundle
            return fragment
        }
    }
}
