package com.velvovik.mediation

/** A network's app-open ad. */
abstract class AppOpenAgent(placementId: String) : NetworkAgent(placementId)
