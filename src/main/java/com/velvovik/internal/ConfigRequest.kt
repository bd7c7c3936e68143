package com.velvovik.internal

import android.content.Context
import com.velvovik.internal.impl.InitializationImpl
import com.velvovik.internal.services.HttpResponse
import com.velvovik.internal.services.InternalServices
import config.ConfigLoader
import http.HttpRequestBuilder
import java.net.URLEncoder

/**
 * Asks the mediation-config server for a manager's settings. The server's address is the setting
 * "configUrl" (InternalServices.extras) or the app's meta-data com.velvovik.sdk.CONFIG_URL;
 * without one the request fails as "Connection failed".
 */
class ConfigRequest(private val context: Context, private val manager: InitializationImpl) : Runnable {
    private var url: String? = null
    private var appId = ""

    fun prepare(context: Context, appId: String, enabledTypes: Int) {
        this.appId = appId
        val base = InternalServices.getString("configUrl") ?: InternalServices.getMetaData("com.velvovik.sdk.CONFIG_URL")
        url = base?.let { it + "?id=" + URLEncoder.encode(appId, "UTF-8") + "&formats=" + enabledTypes }
    }

    override fun run() {
        val address = url
        if (address == null) {
            manager.applySettings(null, "Connection failed")
            return
        }
        // The request runs on a thread of its own; the settings (or the failure) apply on the main thread.
        HttpRequestBuilder().apply { setUrl(address) }.executeAsync(10_000, "ConfigRequest") { onResponse(it) }
    }

    private fun onResponse(response: HttpResponse) {
        try {
            // An error status or no answer fails, as does a body that is not a mediation config.
            val text = response.body
            if (response.code !in 200..399 || text == null) throw IllegalStateException("No config")
            val config = MediationConfig.fromJson(text)
            ConfigLoader.save(context, appId, text)
            manager.applySettings(config, null)
        } catch (e: Throwable) {
            manager.applySettings(null, "Connection failed")
        }
    }
}
