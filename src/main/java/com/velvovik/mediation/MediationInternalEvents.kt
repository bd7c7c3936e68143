package com.velvovik.mediation

/** Hears the status changes of a mediation's units. */
object MediationInternalEvents {
    interface Handler {
        fun onUnitEvent(unit: MediationUnit)
    }
}
