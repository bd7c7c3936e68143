/*
 * Styled text for a mod page: size defaults to 17, and boldness must be given.
 */
package com.garretra.playground.skins.models

data class ModPageTextModel(
    val text: String = "",
    val size: Int = 17,
    val isBold: Boolean
)
