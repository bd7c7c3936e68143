/*
 * Carries one action code for a NetworkAgent, plus an optional payload. run dispatches codes 0, 4,
 * 11 and 12 and logs any exception as a warning, while call handles only the destroy code 22.
 */
package com.velvovik.mediation

import java.util.concurrent.Callable

internal class ContentActionTask(
    private val unit: NetworkAgent,
    private val action: Byte,
    private val payload: Any?
) : Runnable, Callable<Boolean> {

    override fun run() {
        val actionId = action
        val agent = unit
        try {
            when {
                actionId.toInt() == 0 -> agent.onRequestSuccess()
                actionId.toInt() == 4 -> agent.contentListener?.onAdClosed(agent)
                // A throw from the main-thread request becomes a load failure whose message is the
                // Throwable's text.
                actionId.toInt() == 11 -> try {
                    agent.onRequestMainThread()
                } catch (r: Throwable) {
                    agent.onAdFailedToLoad(r.toString(), 0, 360000)
                }
                actionId.toInt() == 12 -> agent.contentListener?.run {
                    markFailed(agent, payload as Throwable)
                } ?: agent.warning("Show failed skipped because Content Listener is Null")
            }
        } catch (r: Throwable) {
            agent.warning("Action ${actionId.toInt()} exception: $r")
        }
    }

    /**
     * Returns true only when the action is 22 and a payload exists; that payload is then handed to
     * onDestroyMainThread.
     */
    override fun call(): Boolean {
        val data = payload
        if (action.toInt() == 22 && data != null) {
            unit.onDestroyMainThread(data)
            return true
        } else {
            return false
        }
    }
}
