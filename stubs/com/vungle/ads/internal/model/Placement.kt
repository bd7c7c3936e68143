// Stand-in for the Vungle SDK's placement model (one placement of its config): its format and
// whether it takes header bidding.
package com.vungle.ads.internal.model

class Placement(val referenceId: String, private val format: String, val headerBidding: Boolean) {
    fun isRewardedVideo() = format == "rewarded"
    fun isInterstitial() = format == "interstitial"
    fun isNative() = format == "native"
    fun isMREC() = format == "mrec"
    fun isBannerNonMREC() = format == "banner"
    override fun toString() = "$referenceId ($format, header bidding $headerBidding)"
}
