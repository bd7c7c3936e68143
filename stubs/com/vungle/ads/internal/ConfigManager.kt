// Stand-in for the Vungle SDK's config manager: the placements the SDK got from its config.
// Nothing is fetched here, so no placement is known and bids go out without the format checks.
package com.vungle.ads.internal

import com.vungle.ads.internal.model.Placement

object ConfigManager {
    fun getPlacement(id: String): Placement? = null
}
