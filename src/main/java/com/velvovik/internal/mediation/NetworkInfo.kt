package com.velvovik.internal.mediation

import ads.AdSize
import com.velvovik.mediation.NetworkAgent
import com.velvovik.mediation.NetworkData
import org.json.JSONObject

/**
 * A network entry of the mediation settings: network name, label (its unit), priority and the
 * network's settings object (ids per format: banner_id, inter_id, reward_id, native_id).
 */
class NetworkInfo @JvmOverloads constructor(
    private val net: String = "",
    private val label: String = "",
    private val priority: Int = 0,
    private val settings: JSONObject = JSONObject()
) : NetworkData {

    @JvmField
    var currentAgent: NetworkAgent? = null

    var rawData: String? = null

    override fun getNetwork(): String = net

    override fun getLabel(): String = label

    override fun getSettings(): JSONObject = settings

    fun getKey(): String = "$net:$label"

    fun getPriority(): Int = priority

    fun displayName(): String = if (label.isEmpty()) net else "$net $label"

    fun getRefreshInterval(): Int = settings.optInt("refresh", 0)

    fun buildRemoteField(prefix: String, priority: Int, size: AdSize?, forBidding: Boolean, interstitial: Boolean): String {
        return prefix + "_" + priority + (if (size != null) "_" + size.width + "x" + size.height else "") +
                (if (forBidding) "_bid" else "") + (if (interstitial) "_inter" else "")
    }
}
