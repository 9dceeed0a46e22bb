package com.garrilix.common.app

import android.content.Context
import unnamed.SpUtils

object AppConstants {
    lateinit var appContext: Context

    /** Event pages. */
    const val PAGE_NAME = "pic_guess_idiom"
    const val PAGE_GAME_TASK = "game_task"

    /** The widest a dialog gets, in dp. */
    const val DIALOG_MAX_WIDTH = 320

    /** The signed-in user; VIP is paid, so the user's data says not VIP unless it was changed. */
    object APP {
        fun isVip(): Boolean = SpUtils.getBoolean("is_vip")
    }

    val userState = APP
}
