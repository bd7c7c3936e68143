package com.vungle.ads

import com.vungle.ads.internal.AdInternal

/**
 * Returns a new instance of an [AdInternal].
 */
internal class AdInternalSupplier(private val adBase: AdBase) :
    () -> AdInternal {
    /**
     * Builds a fresh AdInternal on every call; nothing is cached.
     */
    override fun invoke(): AdInternal =
        adBase.constructAdInternal(adBase.context)
}
