/*
 * Server answers for the game task list, whose item status drives GameTaskAdapter, and for a
 * claim, carrying its red value.
 */
package com.garrilix.common.bean.qcjb

class GameTaskBean(val result: Result?) {
    class Result(val taskList: List<TaskItemBean>?) {
        /** status: 0 to do, 1 claimable, 2 claimed. */
        class TaskItemBean(val id: Int, val type: Int, var status: Int, val title: String?)
    }
}

class GameTaskResultBean(val result: Result?) {
    class Result(val red: String?)
}
