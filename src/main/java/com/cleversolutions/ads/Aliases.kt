package com.cleversolutions.ads

/** The SDK's public names for the one ad listener and the ad formats. */
typealias AdCallback = ads.AdCallback
typealias AdType = ads.AdType
