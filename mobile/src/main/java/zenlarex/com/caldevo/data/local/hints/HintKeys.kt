/*
 * Preference keys that mark each main-screen tip as shown; renaming a key shows its tip again.
 */
package zenlarex.com.caldevo.data.local.hints

/**
 * The keys under which each main-screen tip is marked as shown.
 */
object HintKeys {

    fun addDrink() = "zenlarex.hint.add.drink"

    fun todayButton() = "zenlarex.hint.today.button"

    fun pullDown() = "zenlarex.hint.pull.down"
}
