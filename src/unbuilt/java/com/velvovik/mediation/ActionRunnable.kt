package com.velvovik.mediation

import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.m8_2
import com.inmobi.media.v8_2
import kotlin.jvm.internal.k_2

/**
 * One runnable for two actions chosen by constructor: type 0 reports an agent failure, type 1
 * calls v8_2.a.
 */
class ActionRunnable : Runnable {

    private val actionType: Int
    private val target: Any?
    private val payload: Any?
    private val intArg: Int
    private val intArg2: Int

    constructor(target: AdConfig.OmidConfig, actionId: Int, partnerName: m8_2, partnerVersion: Int) {
        actionType = 1
        this.target = target
        this.intArg = actionId
        this.payload = partnerName
        this.intArg2 = partnerVersion
    }

    constructor(target: NetworkAgent, errorMessage: String?, networkAction: Int, errorCode: Int) {
        actionType = 0
        this.target = target
        this.payload = errorMessage
        this.intArg = networkAction
        this.intArg2 = errorCode
    }

    override fun run() {
        // Any type other than 0 takes the else branch.
        when (actionType) {
            0 -> {
                (target as NetworkAgent).onRequestFailed(
                    payload as String? ?: k_2.T(intArg),
                    intArg,
                    intArg2
                )
            }

            else -> {
                v8_2.a(
                    target as AdConfig.OmidConfig,
                    intArg,
                    payload as m8_2,
                    intArg2
                )
            }
        }
    }
}
