/*
 * Describes a channel category by id, display name and channel count, with factories for the
 * built-in favorites, recent, search and all lists, whose ids are fixed double-underscore strings.
 */
package com.selsavel.player.data.model

import android.content.Context
import com.selsavel.player.R

data class Category(val id: String, val name: String, val channelCount: Int) {
    companion object {
        const val FAV_ID    = "__favorites__"
        const val RECENT_ID = "__recent__"
        const val SEARCH_ID = "__search__"
        const val ALL_ID    = "__all__"

        /**
         * Each factory reads its label from string resources through the given Context, so names
         * follow the app's current locale.
         */
        fun favorites(context: Context, count: Int) =
            Category(FAV_ID, context.getString(R.string.category_favorites), count)

        fun recent(context: Context, count: Int) =
            Category(RECENT_ID, context.getString(R.string.category_recent), count)

        /**
         * Search is always built with a channel count of 0.
         */
        fun search(context: Context) =
            Category(SEARCH_ID, context.getString(R.string.category_search), 0)

        fun all(context: Context, count: Int) =
            Category(ALL_ID, context.getString(R.string.category_all), count)
    }
}
