/*
 * Describes one playable channel with its stream, guide, catch-up, request header, DRM, adult and
 * ordering details; only name and streamUrl lack defaults.
 */
package com.selsavel.player.data.model

data class Channel(
    val id: Long = 0,
    val number: Int = 0,
    val name: String,
    val logoUrl: String? = null,
    val streamUrl: String,
    val group: String = "",
    val epgId: String? = null,
    val catchupType: String? = null,
    val catchupSource: String? = null,
    val catchupDays: Int = 0,
    val userAgent: String? = null,
    val referrer: String? = null,
    val drmLicenseUrl: String? = null,
    val isFavorite: Boolean = false,
    val backendChannelId: Long = 0L,
    // Canal para adultos.
    val isAdult: Boolean = false,
    val groupSortOrder: Int = 0,
    // Orden dentro de "Favoritos".
    val favSortOrder: Int = 0
) {
    /**
     * True only when catchupType is non-blank and catchupDays is positive, e.g. a set type with 0
     * days gives false.
     */
    val hasArchive: Boolean get() = !catchupType.isNullOrBlank() && catchupDays > 0
}
