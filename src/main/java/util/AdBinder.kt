package util

import app.binding.NativeAdBaseBinding
import com.google.android.gms.ads.nativead.NativeAd

/** Puts a native ad's text assets into a native ad layout and hands the ad to its NativeAdView. */
object AdBinder {
    @JvmStatic
    fun bind(binding: NativeAdBaseBinding, ad: NativeAd) {
        binding.headline.text = ad.headline
        binding.body.text = ad.body
        binding.callToAction.text = ad.callToAction
        binding.nativeAdView.setNativeAd(ad)
    }
}
