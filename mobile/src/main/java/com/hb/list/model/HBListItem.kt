package com.hb.list.model

/**
 * An item of a picker list: a() gives the string resource of its title.
 */
interface HBListItem {
    fun a(): Int
}
