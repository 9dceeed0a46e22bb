package com.garrilix.common.bean.qcjb

/** The bottom banner ad of a popup: whether it shows, the popup's name, the ad id. */
class BottomADParam(val show: Boolean, val name: String, val adId: String)
