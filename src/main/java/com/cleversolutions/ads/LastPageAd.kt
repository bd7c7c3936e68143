package com.cleversolutions.ads

/** The app's own house ad shown when no network fills: a page at its destination URL. */
class LastPageAd {
    var destinationUrl = ""
}
