package com.garrilix.common.bean.walk

/** The sign-in days and their gold, as the server's "signin" endpoint gives them. */
class SignInDataHomeBean(val daily_gold: List<DailyGold>) {
    /** One day; [today] is the day to sign in, [itemType] 1 the large item. */
    class DailyGold(val day: Int, val gold: String?, val is_today: Boolean, val jlsp_num: Int) {
        var today: Int = 0
        var itemType: Int = 0
    }
}
