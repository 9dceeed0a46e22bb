package com.garrilix.common.bean

/** The target withdrawal's answer: the amount paid. */
class TargetWithdrawResultBean(val money: String?)

/** The red rain round a result popup belongs to. */
class OldRedFallInfoBean

/** A red rain's red packet: its amount. */
class RedFallPackageBean(val red: String?)
