package app.adapter

import app.binding.NativeAdBaseBinding
import app.util.BoundViewHolder
import com.google.android.gms.ads.nativead.NativeAd
import util.AdBinder

/** A list holder that shows one native ad. */
class NativeAdViewHolder(override val binding: NativeAdBaseBinding) : BoundViewHolder(binding) {
    fun bind(ad: NativeAd) = AdBinder.bind(binding, ad)
}
