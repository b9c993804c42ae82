/*
 * Keeps the four app languages, with ids 0 to 3 in list order; all() returns the same list on
 * every call.
 */
package com.locales.core.data

import com.locales.core.model.Language

/**
 * The app's languages, in the watch's order.
 */
object Languages {

    private val languages = listOf(Language(0, "ru"), Language(1, "uk"), Language(2, "en"), Language(3, "ka"))

    @JvmStatic
    fun all(): List<Language> = languages
}
