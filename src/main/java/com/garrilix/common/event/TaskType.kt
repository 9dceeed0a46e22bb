package com.garrilix.common.event

/** Positions of rewarded tasks; a finished ad reports its position as a [TaskDoneEvent]. */
object TaskType {
    const val TIPS_AD = 1
    const val REMOVE_AD = 2
    const val RED_PAPER_CAI = 3
    const val RED_PAPER_ALL = 4
}
