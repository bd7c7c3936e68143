package logging

import android.util.Log

/** The SDK's log: "<zone><message>" under the tag CAS.AI. */
object CasLog {
    @JvmStatic
    fun println(priority: Int, zone: String, message: String) {
        Log.println(priority, "CAS.AI", zone + message)
    }
}
