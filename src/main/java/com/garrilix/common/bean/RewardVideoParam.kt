package com.garrilix.common.bean

/** A rewarded video to load: the ad type, and the task position it rewards. */
class RewardVideoParam {
    var position = 0
    var type = 0
    var taskId = ""
    var did = ""
}
