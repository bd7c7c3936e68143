package com.velvovik.mediation

/** The user's privacy choices that adapters hand on to their networks. */
class PrivacySettings {
    var userConsent: Boolean? = null
    var ccpaOptOut: Boolean? = null
    var taggedForChildren: Boolean? = null
}
