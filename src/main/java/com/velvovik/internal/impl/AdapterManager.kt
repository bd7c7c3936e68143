package com.velvovik.internal.impl

import com.velvovik.internal.MediationConfig
import com.velvovik.internal.mediation.NetworkInfo
import com.velvovik.mediation.NetworkAdapter
import java.util.HashMap

/**
 * The registry of network adapters, by network name. An adapter is found by its name: the class
 * com.velvovik.adapters.<name in lower case>.<Name>Adapter, created once.
 */
class AdapterManager {
    val adapters = HashMap<String, NetworkAdapter?>()
    var lockedNetworks: ArrayList<String>? = null

    @Synchronized
    fun findAdapter(network: String): NetworkAdapter? {
        if (adapters.containsKey(network)) return adapters[network]
        val adapter = try {
            Class.forName("com.velvovik.adapters." + network.lowercase() + "." + network + "Adapter")
                .getConstructor().newInstance() as NetworkAdapter
        } catch (e: Throwable) {
            null
        }
        adapters[network] = adapter
        return adapter
    }

    /** Keys are "network:label"; the network part names the adapter. */
    fun getAdapter(key: String): NetworkAdapter? = findAdapter(key.substringBefore(':'))

    @Synchronized
    fun register(adapter: NetworkAdapter) {
        adapters[adapter.net] = adapter
    }

    fun prepareNetwork(info: NetworkInfo) {
        findAdapter(info.getNetwork())?.prepareSettings(info)
    }

    companion object {
        /** A network without its own eCPM takes the settings' default for each format. */
        @JvmStatic
        fun applyEcpmCorrection(info: NetworkInfo, settings: MediationConfig, adapter: NetworkAdapter) {
            for (i in 0..2) {
                if (adapter.adTypeECPM[i] <= 0f) adapter.adTypeECPM[i] = settings.defaultEcpm
            }
        }
    }
}
