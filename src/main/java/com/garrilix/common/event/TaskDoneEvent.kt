package com.garrilix.common.event

/** A rewarded task of [type] (a [TaskType]) was done. */
class TaskDoneEvent(val type: Int, val value: String? = null)
