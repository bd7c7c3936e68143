package config

import android.content.Context
import com.velvovik.internal.MediationConfig
import java.io.File

/**
 * Mediation settings of a manager id: the copy shipped with the app (assets/mediation/<id>.json),
 * or the last one the config server sent (saved in the app's files).
 */
object ConfigLoader {
    @JvmStatic
    fun loadBundled(context: Context, appId: String): MediationConfig? = try {
        context.assets.open("mediation/$appId.json").bufferedReader().use { MediationConfig.fromJson(it.readText()) }
    } catch (e: Throwable) {
        null
    }

    @JvmStatic
    fun loadSaved(context: Context, appId: String): MediationConfig? = try {
        MediationConfig.fromJson(savedFile(context, appId).readText())
    } catch (e: Throwable) {
        null
    }

    @JvmStatic
    fun save(context: Context, appId: String, text: String) {
        savedFile(context, appId).writeText(text)
    }

    private fun savedFile(context: Context, appId: String) = File(context.filesDir, "mediation_$appId.json")
}
