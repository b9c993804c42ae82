package com.locales.core.model

/**
 * A language the app is shown in; id is its place in Languages.all(), the index the watch uses.
 */
class Language(val id: Int, val code: String)
