/*
 * Builds a new MediationServices instance, passing null, on each invocation.
 */
package app.services

import com.ironsource.mediationsdk.services.MediationServices

object MediationServicesProvider : () -> Any {
    override fun invoke(): Any {
        return MediationServices(null)
    }
}
