/*
 * An immutable menu entry holding text fields and an Int icon resource.
 */
package com.selsavel.player.data.model

data class AppMenuItem(val id: String, val name: String, val desc: String, val iconRes: Int)
