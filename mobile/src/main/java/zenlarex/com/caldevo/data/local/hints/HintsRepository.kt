/*
 * Walks the main-screen tips in a fixed order, reading and writing their shown flags through
 * AppPreferences.
 */
package zenlarex.com.caldevo.data.local.hints

import zenlarex.com.caldevo.data.preferences.AppPreferences
import zenlarex.com.caldevo.entity.HintModel

/**
 * The main screen's tips in the order they are taught (add a drink, pull the sheet down, come back
 * with the today button), each marked once it was followed; active is the tip on screen.
 */
class HintsRepository(private val preferences: AppPreferences) {

    private val hints = listOf(HintModel(HintModel.Type.ADD_DRINK, HintKeys.addDrink()),
            HintModel(HintModel.Type.PULL_DOWN, HintKeys.pullDown()),
            HintModel(HintModel.Type.CLOSE_BTN, HintKeys.todayButton()))

    var active: HintModel? = null

    fun activeHint() = active

    /**
     * Returns the first tip whose flag is unset, so tips appear strictly in list order; it returns
     * null once all three are marked.
     */
    fun nextHint() = hints.firstOrNull { !preferences.getBoolean(it.key, false) }

    fun markShown(key: String) = preferences.putBoolean(key, true)
}
