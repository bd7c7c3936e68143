/*
 * Serializable mod record; every field is nullable yet defaults to an empty string or an empty
 * list.
 */
package com.garretra.playground.skins.models

import java.io.Serializable

data class FullModModel(
    val title: String? = "",
    val description: String? = "",
    val images: List<String>? = emptyList(),
    val file: String? = "",
): Serializable
