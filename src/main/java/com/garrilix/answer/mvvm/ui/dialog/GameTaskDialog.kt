/*
 * A bottom popup that lists game tasks on two tabs, where each row's button either leaves for
 * another screen or claims a reward through AnswerHomeViewModel. getData asks the view model to
 * load the current tab, and the result comes back on taskListLiveData to onTaskListChanged, which
 * caches it per tab in mVm.taskMap and fills the adapter. A claim click stores the row in
 * currentTask and selectedPosition before calling claimReward, and onRewardClaimed reads both when
 * rewardLiveData answers. The pending flags and needsReload decide whether reopening or switching
 * tabs refetches or reuses the cache.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garrilix.answer.R
import com.garrilix.answer.databinding.DialogGameTaskBinding
import com.garrilix.answer.mvvm.ui.adapter.GameTaskAdapter
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.qcjb.GameTaskBean
import com.garrilix.common.bean.qcjb.GameTaskResultBean
import com.garrilix.common.decoration.LinearSpacingItemDecoration
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.NetworkResource
import com.garrilix.common.network.Retryable
import com.garrilix.common.network.Status
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.DimensionUtils
import com.lxj.xpopup.core.BottomPopupView
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.TrackHelper

/**完成任务-金币红包*/
@SuppressLint("ViewConstructor")
class GameTaskDialog(
    mContext: Context, private val mVm: AnswerHomeViewModel,
    private val goAnswerListener: () -> Unit,
    private val goAnswerWithdraw: () -> Unit,
    private val takeSuccessListener: (Boolean) -> Unit,
    private val goSignInListener: () -> Unit,
) : BottomPopupView(mContext), Retryable {

    /**
     * Null until onCreate binds popupImplView, so every use goes through a safe call.
     */
    private var binding: DialogGameTaskBinding? = null
    private val gameTaskAdapter by lazy { GameTaskAdapter() }

    /**
     * Set together with selectedPosition on a claim click, and both are read back in
     * onRewardClaimed when the claim result arrives.
     */
    private var currentTask: GameTaskBean.Result.TaskItemBean?=null

    /**
     * Set in onDismiss for the tab not on screen; switchTab clears both and refetches when the
     * user switches into a flagged tab.
     */
    private var pendingTab1Reward = false
    private var pendingTab2Reward = false
    /**数据是否需要刷新*/
    private var needsReload = true

    private  var selectedPosition = -1

    /**
     * Bound to the layout as tabListener; each tab click goes to switchTab with tab 1 or 2.
     */
    inner class TabSwitchListener {

        fun onTab1Click() {
            switchTab(1)
        }

        fun onTab2Click() {
            switchTab(2)
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_game_task

    /**
     * Bound as retryCallback, so the layout's retry reloads whichever tab is current.
     */
    override fun retry() {
        getData()
    }

    override fun onCreate() {
        super.onCreate()
        // type starts at 1, so the first load is always tab 1.
        binding = DataBindingUtil.bind<DialogGameTaskBinding>(popupImplView)?.apply {
            this.lifecycleOwner = this@GameTaskDialog
            this.type = 1
            this.viewModel = mVm
            this.tabListener = TabSwitchListener()
            this.retryCallback = this@GameTaskDialog
            // 下拉刷新
            swipeRefresh.setOnRefreshListener {
                onPullRefresh(this@apply)


            }
        }
        // These steps read binding, so they must run after it is bound.
        initRecycler()
        observeViewModel()
        getData()
    }

    override fun onDismiss() {
        super.onDismiss()
        //判断是否全部完成
        val tasks = gameTaskAdapter.data.filter { it.status == 0 }
        if (tasks.isNotEmpty()) {
            //需要重置数据
            needsReload = true
        }
        if (needsReload) {
            needsReload = false
            getData()
        }
        // otherTab is the tab not on screen: type 1 gives 2, anything else gives 1. If its cached
        // list still has unfinished tasks (status 0), it is flagged so the next switch to it
        // fetches fresh data instead of showing the cache.
        val otherTab: Int = if (binding?.type == 1) 2 else 1
        if (mVm.taskMap.isNotEmpty()) {
            val unfinishedTasks = mVm.taskMap[otherTab]
                ?.filter { it.status == 0 }
            if (unfinishedTasks?.isNotEmpty() == true) {
                if (1 == otherTab) {
                    this.pendingTab1Reward = true
                } else {
                    this.pendingTab2Reward = true
                }
            }
        }

    }

    /**
     * The tab is sent as text, e.g. tab 2 becomes "2".
     */
    private fun getData() {
        // 请求数据
        mVm.loadTaskList(binding?.type.toString())


    }


    private fun initRecycler() {
        // 任务列表
        binding?.recyclerView?.run {
            layoutManager = LinearLayoutManager(context)
            val dp8 = DimensionUtils.dp2px(8f)
            addItemDecoration(LinearSpacingItemDecoration(dp8, 0, false))
            adapter = gameTaskAdapter
        }

        gameTaskAdapter.run {

            // Only clicks on the stv_btn view reach onItemChildClick.
            addChildClickViewIds(R.id.stv_btn)
            setOnItemChildClickListener { adapter, view, i -> onItemChildClick(adapter, view, i) }

        }
    }

    /** 监听数据改变的响应 */
    private fun observeViewModel() {

        mVm.run {
            taskListLiveData.observe(this@GameTaskDialog ,{onTaskListChanged(it)})
            rewardLiveData.observe(this@GameTaskDialog ,{onRewardClaimed(it)})
        }
    }

    /**
     *
     * @param result 领取成功
     */
    private fun onRewardClaimed(result: GameTaskResultBean.Result?) {
        // A null result is ignored, so writing null back to rewardLiveData below does not
        // re-trigger this handler.
        result?:return
        currentTask?.status = 2
        // The row is marked 2 in both the adapter and the tab's cached list, so switching away and
        // back still shows it as claimed without a fetch.
        mVm.taskMap[binding?.type]?.get(selectedPosition)?.status = 2
        gameTaskAdapter.setData(selectedPosition, currentTask!!)
        mVm.rewardLiveData.value =null
        ToastHelper.show("恭喜您领了" + result.red + "元")
        // If another row is still at status 1, the dialog stays open and the listener gets false;
        // otherwise it closes and the listener gets true.
        val hasPending = gameTaskAdapter.data.filter { it.status == 1 }.isNotEmpty()
        // 存在其他未领取的奖励
        if (hasPending) {

            takeSuccessListener.invoke(false)
        } else {
            dismiss()
            takeSuccessListener.invoke(true)
        }
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // Rapid repeated taps are dropped here.
        if (!ClickUtils.canClick()) {
            return
        }
        val curData = gameTaskAdapter.getItem(i)
        when (view.id ) {
            R.id.stv_btn -> {
                // Status 0 navigates by task type: 2, 4 and 7 open answering, 8 opens withdrawal,
                // and 1 opens sign-in and marks needsReload. Other types do nothing. Status 1
                // claims, and any other status is ignored.
                when (curData.status) {
                    0 -> {
                        when (curData.type) {
                            2, 4, 7 -> {
                                dismiss()
                                goAnswerListener.invoke()
                            }

                            8 -> {
                                dismiss()
                                goAnswerWithdraw.invoke()
                            }
                            1 -> {
                                dismiss()
                                needsReload = true
                                goSignInListener.invoke()
                            }
                        }
                    }
                    1 -> {
                        // 领取红包
                        currentTask = gameTaskAdapter.getItem(i)
                        selectedPosition = i

                        //上传自定义事件
                        TrackHelper.getInstance().onEvent(AppConstants.PAGE_GAME_TASK, "cgtasklist_dlqbutton_click")
                        mVm.claimReward(currentTask?.id.toString())

                    }
                }
            }
        }
    }

    private fun onTaskListChanged(resource:NetworkResource<GameTaskBean.Result>) {
        binding?.apply {
            // Every state stops the refresh spinner and hands the resource to the layout.
            swipeRefresh.isRefreshing = false
            this.setResource(resource)
        }
        when (resource.status) {
            Status.SUCCESS -> {
                binding?.recyclerView?.visible()
                val list = resource.data?.taskList
                // The list is cached under the current tab, so a later switchTab can show it
                // without a request.
                mVm.taskMap[binding?.type] = list
                gameTaskAdapter.setList(list)
            }
            Status.EMPTY -> {
                // An empty response keeps the tab's previously cached rows if there are any,
                // instead of blanking the list.
                val tasks = mVm.taskMap[binding?.type] ?: emptyList()
                if (tasks.isNotEmpty()) {
                    gameTaskAdapter.setList(mVm.taskMap[binding?.type])
                    binding?.recyclerView?.visible()
                }
            }
        }

    }

    private fun stopRefresh(binding: DialogGameTaskBinding) {
        binding.swipeRefresh.isRefreshing = false
    }


    private fun switchTab(type: Int) {
        // Tapping the tab already shown does nothing.
        if (binding?.type == type) {
            return
        }
        binding?.type = type
        // Example: closing on tab 1 while tab 2 had unfinished rows sets pendingTab2Reward. The
        // next tap on tab 2 clears both flags and fetches.
        if ((1 == type && this.pendingTab1Reward) || (2 == type && this.pendingTab2Reward)) {
            this.pendingTab1Reward = false
            this.pendingTab2Reward = false
            getData()
           return
        }
        val tasks = mVm.taskMap[type]
        if (tasks?.isNotEmpty() == true) {
            // The cache is pushed through taskListLiveData as a success, so it takes the same path
            // as network data.
            val result = GameTaskBean.Result(tasks)
            mVm.taskListLiveData.value = NetworkResource.success(result)
        } else {
            // With no cached rows, the list is hidden until the fetch returns.
            binding?.recyclerView?.gone()
            getData()
        }
    }

    private fun onPullRefresh(binding: DialogGameTaskBinding) {
        getData()
        // The spinner stops when the response arrives or after 4000 ms, whichever comes first.
        binding.root.postDelayed({ this.stopRefresh(binding) }, 4000)
    }
}
