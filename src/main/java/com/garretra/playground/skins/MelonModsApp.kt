package com.garretra.playground.skins

import android.app.Application

/** The app's Application: starts the app's container and holds the one mediation manager. */
class MelonModsApp : Application() {

    override fun onCreate() {
        super.onCreate()
    }

    companion object {
    }
}
