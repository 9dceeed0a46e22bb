/*
 * Home tool screen combining a battery status grid and a short preview of videos. Charge state
 * events refresh the view model and rebuild three status rows. The video loader fills videoList,
 * which holds the full list, while the adapter shows at most six items. The "more" button passes
 * the whole list to VideoListFragment.
 */
package com.garrilix.ccyx.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.garrilix.ccyx.databinding.FragmentToolMainBinding
import com.garrilix.ccyx.ui.adapter.ChargeStatusAdapter
import com.garrilix.ccyx.viewmodel.ToolMainViewModel
import com.garrilix.common.app.appEvents
import com.garrilix.common.decoration.GridSpacingItemDecoration
import com.garrilix.common.utils.BatteryUtils
import com.garrilix.common.utils.DimensionUtils
import com.garrilix.cvideo.bean.VideoTypeListBean
import com.garrilix.cvideo.ui.adapter.ToolVideoListAdapter
import com.garrilix.cvideo.ui.fragment.ToolVideoListFragment
import com.garrilix.cvideo.utils.VideoUtil
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.setupRecycler
import me.hgj.jetpackmvvm.base.appContext
import unnamed.StatusBarUtils

class ToolMainFragment : BaseDbFragment<ToolMainViewModel, FragmentToolMainBinding>() {
    private val videoAdapter: ToolVideoListAdapter by lazy { ToolVideoListAdapter() }
    private val chargeAdapter: ChargeStatusAdapter by lazy { ChargeStatusAdapter() }
    /**
     * Keeps the full loaded list. It stays empty until the loader callback runs, so tapping "more"
     * before that opens an empty list.
     */
    private val videoList:MutableList<VideoTypeListBean.Result.Data.Data2> by lazy { mutableListOf() }
    override fun createObserver() {
        super.createObserver()
        // On every charge state event, the battery level and the rows are read again, so the
        // status grid reflects the latest event.
        appEvents.chargeState.observeInFragment(this){ isCharging ->
            mViewModel.chargeState.value=isCharging
            val level=BatteryUtils.getBatteryLevel(appContext)
            mViewModel.batteryLevel.value="$level%"
            // Always three rows, which matches the three grid columns set on rvStatus.
            val list= mutableListOf<Pair<String,String>>()
            list.add(if (isCharging) Pair("充电中", "充电状态") else Pair("放电中", "充电状态"))
            list.add(Pair(BatteryUtils.getBatteryVoltage(requireContext()), "电池电压"))
            list.add(Pair(BatteryUtils.getTemperature(requireContext()), "当前温度"))
            chargeAdapter.setList(list)
        }
        mDatabind.tvMore.setOnClickListener {
            startFragment(VideoListFragment.newInstance(videoList))
        }

        // Only the previewed items in videoAdapter.data are handed on, together with the tapped
        // position in that subset.
        videoAdapter.setOnItemClickListener{ _, _, position ->
            startFragment(ToolVideoListFragment.newInstance("", 0,position,videoAdapter.data))
        }
    }

    override fun initData() {
        super.initData()
        VideoUtil.loadVideoList { data->
            videoList.clear()
            videoList.addAll(data)
            // Caps the preview at six items. For example, with 4 loaded items it shows 4, and with
            // 20 it shows the first 6.
            videoAdapter.setList(videoList.subList(0,minOf(6,videoList.size)))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setTransparent(mActivity)
        mDatabind.viewModel = mViewModel
        
        mDatabind.rvStatus.setupRecycler(GridLayoutManager(requireContext(),3),chargeAdapter)
        mDatabind.rvVideo.setupRecycler(GridLayoutManager(requireContext(),3),videoAdapter)
        mDatabind.rvVideo.addItemDecoration(GridSpacingItemDecoration(3, DimensionUtils.dp2px(10f),false))
    }
}
