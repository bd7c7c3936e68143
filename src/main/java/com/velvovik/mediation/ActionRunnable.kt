/*
 * Each instance runs one action, chosen when it is built and stored in actionType; run switches on
 * that value, and the single constructor builds only the failure report for a NetworkAgent.
 */
package com.velvovik.mediation

import com.velvovik.internal.SdkUtils

/**
 * One runnable for the action chosen by constructor: type 0 reports an agent failure.
 */
class ActionRunnable : Runnable {

    private val actionType: Int
    private val agent: Any?
    private val message: Any?
    private val code: Int
    private val delay: Int

    constructor(agent: NetworkAgent, message: String?, code: Int, delay: Int) {
        actionType = 0
        this.agent = agent
        this.message = message
        this.code = code
        this.delay = delay
    }

    override fun run() {
        when (actionType) {
            // A null message is replaced by SdkUtils.errorMessage(code), while the code and delay
            // are passed to onRequestFailed unchanged.
            0 -> {
                (agent as NetworkAgent).onRequestFailed(
                    message as String? ?: SdkUtils.errorMessage(code),
                    code,
                    delay
                )
            }
        }
    }
}
