/*
 * Holds one image reference string for a mod page, empty by default.
 */
package com.garretra.playground.skins.models

data class ModPageImageModel(
    val reference: String = ""
)
