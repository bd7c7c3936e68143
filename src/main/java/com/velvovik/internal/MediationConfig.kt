/*
 * Holds one manager's mediation settings, built by fromJson from the server's text, which
 * ConfigRequest parses before saving it and applying the result. merge folds a second config into
 * this one: it appends that config's networks and floor arrays, and takes its country and any
 * interval it sets. The -1 interval defaults mark values the server left out, so they never
 * replace a set value.
 */
package com.velvovik.internal

import com.velvovik.internal.mediation.NetworkInfo
import org.json.JSONArray
import org.json.JSONObject

/**
 * The mediation settings of one manager id: the networks with their units and, per format, one
 * floor (eCPM) per network; -1 in a field leaves the local setting.
 */
class MediationConfig {
    @JvmField
    var appId: String? = null
    @JvmField
    var cached = false
    @JvmField
    var enabled = true
    @JvmField
    var completed = false
    @JvmField
    var networks: List<NetworkInfo> = emptyList()
    @JvmField
    var floors = FloatArray(0)
    @JvmField
    var bannerFloors = FloatArray(0)
    @JvmField
    var rewardedFloors = FloatArray(0)
    @JvmField
    var endlessMode = 0
    @JvmField
    var waterfall: String? = null
    @JvmField
    var defaultEcpm = 0f
    @JvmField
    var timeout = 0
    @JvmField
    var ip: String? = null
    @JvmField
    var country: String? = null
    @JvmField
    var countryIso3: String? = null
    @JvmField
    var region: String? = null
    @JvmField
    var bannerRefresh = -1
    @JvmField
    var interInterval = -1
    @JvmField
    var adFreeTime = -1
    @JvmField
    var trackingMode = 4
    @JvmField
    var percent = -1
    @JvmField
    var privacyLaw: String? = null
    @JvmField
    var consentFlags = 0
    @JvmField
    var consentMode = 0

    /**
     * These aliases read and replace the floor fields themselves, so both names always see the
     * same array.
     */
    var interstitialEcpm: FloatArray
        get() = floors
        set(value) { floors = value }
    var bannerEcpm: FloatArray
        get() = bannerFloors
        set(value) { bannerFloors = value }
    var rewardedEcpm: FloatArray
        get() = rewardedFloors
        set(value) { rewardedFloors = value }

    /** Fields the other config sets replace these; its networks are added after these. */
    fun merge(other: MediationConfig) {
        // Floors are appended only together with networks. Example: [A] with floors [1.0], merged
        // with [B] with floors [0.5], gives [A, B] and [1.0, 0.5].
        if (other.networks.isNotEmpty()) {
            networks = networks + other.networks
            floors += other.floors
            bannerFloors += other.bannerFloors
            rewardedFloors += other.rewardedFloors
        }
        if (other.country != null) country = other.country
        // Zero replaces the current value; -1 keeps it.
        if (other.bannerRefresh > -1) bannerRefresh = other.bannerRefresh
        if (other.interInterval > -1) interInterval = other.interInterval
        if (other.adFreeTime > -1) adFreeTime = other.adFreeTime
    }

    companion object {
        @JvmStatic
        fun fromJson(text: String): MediationConfig {
            val json = JSONObject(text)
            val config = MediationConfig()
            // optString gives an empty string for a missing key, and ifEmpty turns that into null,
            // so merge keeps the older country.
            config.appId = json.optString("appId").ifEmpty { null }
            config.cached = json.optBoolean("cached", false)
            config.enabled = json.optBoolean("enabled", true)
            val list = ArrayList<NetworkInfo>()
            val networks = json.optJSONArray("networks") ?: JSONArray()
            for (i in 0 until networks.length()) {
                // A non-object item or a missing "net" throws, failing the whole parse;
                // ConfigRequest reports that as "Connection failed".
                val item = networks.getJSONObject(i)
                list.add(
                    NetworkInfo(
                        item.getString("net"), item.optString("label"), item.optInt("priority"),
                        item.optJSONObject("settings") ?: JSONObject()
                    )
                )
            }
            config.networks = list
            config.floors = floats(json.optJSONArray("interstitial"))
            config.bannerFloors = floats(json.optJSONArray("banner"))
            config.rewardedFloors = floats(json.optJSONArray("rewarded"))
            config.waterfall = json.optString("waterfall").ifEmpty { null }
            config.country = json.optString("country").ifEmpty { null }
            config.bannerRefresh = json.optInt("bannerRefresh", -1)
            config.interInterval = json.optInt("interInterval", -1)
            config.adFreeTime = json.optInt("adFreeTime", -1)
            config.timeout = json.optInt("timeout", 0)
            return config
        }

        /**
         * A missing array gives an empty one, and a non-numeric element throws. Example: [0.5, 2]
         * gives [0.5f, 2.0f].
         */
        private fun floats(array: JSONArray?): FloatArray =
            if (array == null) FloatArray(0) else FloatArray(array.length()) { array.getDouble(it).toFloat() }
    }
}
