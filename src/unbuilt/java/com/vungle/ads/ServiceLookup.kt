package com.vungle.ads

import android.content.Context
import executor.ServiceType

// Use service locator to get implementation of ServiceType
internal class ServiceLookup(private val context: Context) : () -> ServiceType? {
    /**
     * Returns non-null ServiceType, narrowing the nullable return type declared on the class.
     */
    override fun invoke(): ServiceType =
        ServiceLocator.getInstance(context).getOrBuild(
            ServiceType::class.java
        )
}
