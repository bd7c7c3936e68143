package com.garretra.playground.skins

import android.app.Application
import ads.MediationManager
import app.ui.dispatch.DispatchLambda
import org.koin.core.context.startKoin

/** The app's Application: starts the app's container and holds the one mediation manager. */
open class MelonModsApp : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin { DispatchLambda(this@MelonModsApp, 6).invoke(this) }
    }

    companion object {
        /** The one mediation manager. */
        @JvmField
        var mediationManager: MediationManager? = null
    }
}
