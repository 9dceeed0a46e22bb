package com.garrilix.walk.home.fragment

import com.garrilix.common.app.AppConstants

/** True when no ad may show: a VIP user sees none. */
fun checkAdStatusStrict() = AppConstants.APP.isVip()
