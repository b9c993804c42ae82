/*
 * Each picker row supplies its title as a string resource id.
 */
package com.hb.list.model

/**
 * An item of a picker list: titleRes() gives the string resource of its title.
 */
interface HBListItem {
    fun titleRes(): Int
}
