package com.garrilix.common.bean

/** The nine-grid lottery: chances left, the ad that gives more, the eight prizes, recent winners. */
class NineLotteryBean {
    var cxjdj_num: Int? = null
    var lingqu_ad_type: Int? = null
    var lingqu_ad_num: Int? = null
    var list: List<LotteryData>? = null
    var lunbo: List<LunboData>? = null
    /** A notice to show once the data is in; none when null. */
    var notice: String? = null
}

/** A prize cell; [isSelect] marks the running highlight. */
class LotteryData {
    var name: String? = null
    var type: Int? = null
    var isSelect = false
}

class LunboData {
    var text: String? = null
}

/** A draw: the prize's place in the list, its type (1 gold, 2 cash, 3/4 gift) and the chances left. */
class LotteryResultBean {
    var index = 0
    var type: Int? = null
    var gold: Int? = null
    var tixian_gui_ze: WithdrawInfoData? = null
    var cxjdj_num: Int? = null
}

class WithdrawInfoData {
    var money: String? = null
}

class DailyTaskBean {
    var xjdrwtx: Task? = null

    class Task {
        var finish_num = 0
        var need_num = 0
        var is_tx = false
    }
}

class GoldBean {
    var code = 0
    var msg: String? = null
    var gold: Int? = null
}
