package com.velvovik.mediation

/** Names the recovered code uses for the mediation's own types. */
typealias MediationInfo = NetworkData
typealias AdAgent = NetworkAgent
typealias ContextService = com.velvovik.internal.services.ContextService
