/*
 * Wraps a nullable COPPA flag and prints it in a short custom form.
 */
package app.rtb

import kotlinx.serialization.Serializable

@Serializable
data class CoppaSettings(
    val isCoppa: Boolean?,
) {
    override fun toString(): String = "COPPA(isCoppa=$isCoppa)"
}
