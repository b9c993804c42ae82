/*
 * Gives presenters strings, pixel sizes and intent checks through one Context, which is the
 * Application when AppComponent builds it.
 */
package zenlarex.com.caldevo.data.system.manager

import android.content.Context
import android.content.Intent

/**
 * Strings and dimensions for presenters, which hold no Context of their own.
 */
class ResourceManager(private val context: Context) {

    fun getString(id: Int): String = context.getString(id)

    fun getString(id: Int, vararg args: Any): String = context.getString(id, *args)

    /**
     * getDimensionPixelSize rounds to whole pixels and turns any nonzero size into at least 1.
     */
    fun getDimenNew(id: Int): Int = context.resources.getDimensionPixelSize(id)

    fun dimensionPixelSize(id: Int): Int = getDimenNew(id)

    /**
     * Whether an installed app opens the intent.
     */
    fun canOpen(intent: Intent): Boolean = intent.resolveActivity(context.packageManager) != null
}
