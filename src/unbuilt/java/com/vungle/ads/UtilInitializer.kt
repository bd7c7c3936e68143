/*
 * Returns the shared ExecutorManager after initializing it with the ad's I/O executor; the cast
 * throws unless executors is an IoExecutorProvider.
 */
package com.vungle.ads

import com.vungle.ads.internal.util.ExecutorManager
import executor.IoExecutorProvider

/**
 * Enforces [ExecutorManager] initialization.
 */
internal class UtilInitializer(private val adImpl: AdImpl) : () -> ExecutorManager {
    override fun invoke(): ExecutorManager {
        return ExecutorManager.getInstance().apply {
            init((adImpl.executors as IoExecutorProvider).ioExecutor)
        }
    }
}
