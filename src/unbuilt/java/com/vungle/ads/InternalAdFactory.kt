package com.vungle.ads

import android.content.Context
import com.vungle.ads.internal.AdRuntime

/**
 * Creates an [AdRuntime] for the given context.
 */
internal class InternalAdFactory(private val context: Context) :
    () -> AdRuntime {
    /**
     * Each call returns a new AdRuntime bound to the captured context.
     */
    override fun invoke(): AdRuntime =
        AdRuntime(context)
}
