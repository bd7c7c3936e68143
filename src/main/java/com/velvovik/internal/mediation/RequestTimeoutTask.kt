package com.velvovik.internal.mediation

import android.os.Handler
import com.velvovik.mediation.MediationUnit
import com.velvovik.sdk.base.CancelableTask
import com.velvovik.sdk.base.SdkBase
import sdk.CAS
import java.lang.ref.WeakReference
import com.velvovik.internal.SdkUtils

internal open class RequestTimeoutTask : CancelableTask {

    private var unitRef: WeakReference<MediationUnit>? = null
    private var handler: Handler? = null

    fun startRequest(unit: MediationUnit) {
        cancel()
        unitRef = WeakReference(unit)
        unit.beginRequest()
        // beginRequest may already end or cancel the request and clear unitRef, in which case no
        // timeout is posted. Timeout is a fifth of the SdkUtils.loadTimeout value.
        if (unitRef != null) {
            SdkBase.postDelayed(SdkUtils.loadTimeout(CAS.settings) / 5, this)
        }
    }

    fun isSameUnit(unit: MediationUnit): Boolean {
        val current = unitRef?.get()
        // A cleared or collected reference counts as a match, so a fresh unit may take over.
        return current == null || current == unit
    }

    override fun cancel() {
        unitRef = null
        handler?.removeCallbacks(this)
        handler = null
    }

    override fun isActive(): Boolean {
        return unitRef?.get() != null
    }

    override fun setHandler(handler: Handler?) {
        this.handler = handler
    }

    override fun run() {
        // The post has already fired, so there is nothing left to remove.
        handler = null
        unitRef?.get()?.onRequestTimeout()
        unitRef = null
    }
}
