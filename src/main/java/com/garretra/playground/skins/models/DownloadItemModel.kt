/*
 * Immutable download progress record; both byte counts default to -1 when not given.
 */
package com.garretra.playground.skins.models

data class DownloadItemModel(
    val bytesDownloadedSoFar: Long = -1,
    val totalSizeBytes: Long = -1,
    val status: Int,
    val uri: String
)
