package com.velvovik.mediation

import com.velvovik.internal.SdkUtils

/**
 * One runnable for the action chosen by constructor: type 0 reports an agent failure.
 */
class ActionRunnable : Runnable {

    private val actionType: Int
    private val target: Any?
    private val payload: Any?
    private val intArg: Int
    private val intArg2: Int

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
                    payload as String? ?: SdkUtils.errorMessage(intArg),
                    intArg,
                    intArg2
                )
            }
        }
    }
}
