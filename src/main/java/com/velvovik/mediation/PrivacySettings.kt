package com.velvovik.mediation

/** The user's privacy choices that adapters hand on to their networks. */
class PrivacySettings {
    var userConsent: Boolean? = null
    var ccpaOptOut: Boolean? = null
    var taggedForChildren: Boolean? = null

    /** The same choices as a network asks for them (the network's name is the argument). */
    fun getGdprConsent(network: String): Boolean? = userConsent

    fun getCoppa(network: String): Boolean? = taggedForChildren

    fun isChildDirected(network: String): Boolean? = taggedForChildren

    /** The IAB US privacy string: "1YY-" opted out, "1YN-" not, "" unknown. */
    fun getUsPrivacy(network: String): String = when (ccpaOptOut) {
        true -> "1YY-"
        false -> "1YN-"
        null -> ""
    }

    fun isGdprApplied(): Boolean = com.velvovik.internal.services.InternalServices.consent.privacyLaw == "gdpr"
}
