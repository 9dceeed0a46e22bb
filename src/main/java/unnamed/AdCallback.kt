package unnamed

/** What an ad reports back; each step is optional. */
interface AdCallback {
    fun onAdShow() {}
    fun onAdClose() {}
    fun onAdReward() {}
}
