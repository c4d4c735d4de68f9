/*
 * An available update, with its version numbers, download URL, changelog and two separate force
 * flags.
 */
package com.selsavel.player.data.model

data class AppUpdate(
    val versionCode: Int,
    val versionName: String,
    val apkUrl: String,
    val forceUpdate: Boolean,
    val minVersionCode: Int,
    val changelog: String,
    val isForced: Boolean,
)
