package ads

typealias AdLoader = com.cleversolutions.ads.LastPageAd
