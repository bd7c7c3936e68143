// Stand-in for the Vungle SDK's entry point (VungleAds): init, the bidding token and the SDK
// version, plus its init listener and error type. Nothing is fetched; init succeeds for any
// non-empty app id and the token is made on this device for the session.
package com.vungle.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import java.util.UUID

class VungleAds {
    companion object {
        private var appId: String? = null
        private var sessionId: String? = null

        fun init(context: Context, appId: String, callback: InitializationListener) {
            val main = Handler(Looper.getMainLooper())
            if (appId.isBlank()) {
                main.post { callback.onError(VungleError(VungleError.INVALID_APP_ID, "App id is empty")) }
                return
            }
            this.appId = appId
            sessionId = UUID.randomUUID().toString()
            main.post { callback.onSuccess() }
        }

        fun isInitialized(): Boolean = appId != null

        /** The token names the app and this session; null before init. */
        fun getBiddingToken(context: Context): String? {
            val app = appId ?: return null
            val raw = "$app:${context.packageName}:$sessionId"
            return Base64.encodeToString(raw.toByteArray(), Base64.NO_WRAP)
        }

        fun getSdkVersion(): String = "stand-in"
    }
}

interface InitializationListener {
    fun onSuccess()
    fun onError(vungleError: VungleError)
}

class VungleError(val code: Int, val errorMessage: String) : Exception(errorMessage) {
    companion object {
        const val INVALID_APP_ID = 2
        const val SDK_NOT_INITIALIZED = 6
        const val INVALID_ADM = 217
        const val AD_NOT_LOADED = 210
    }
}
