package com.velvovik.sdk.nativead

/** A loaded native ad. */
abstract class NativeAd

typealias NativeAd2 = NativeAd
typealias NativeAdView = NativeAdContainerView
