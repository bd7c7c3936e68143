/*
 * Holds two optional replacement maps keyed by string. Their null defaults let either one be
 * absent when decoded.
 */
package app.rtb

import kotlinx.serialization.Serializable

@Serializable
data class TemplateSettings(
    val normalReplacements: Map<String, String>? = null,
    val cacheableReplacements: Map<String, CacheableReplacement>? = null,
)
