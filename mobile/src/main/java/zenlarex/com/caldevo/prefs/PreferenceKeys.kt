/*
 * Holds the preference key strings used by the interactors and screens, as constants or as
 * functions returning fixed strings; both kinds give the same string on every call. Changing a
 * string leaves any value stored under the old one unread.
 */
package zenlarex.com.caldevo.prefs

/**
 * The keys of the user's profile and schedule in the app's preferences. Height has two keys: the
 * legacy whole-number one, moved once to the double key.
 */
object PreferenceKeys {

    const val GO_TO_SLEEP_TIME = "zenlarex.go.to.sleep.time"
    const val WAKE_UP_TIME = "zenlarex.wake.up.time"
    /**
     * The id of the language picked in the settings, of Languages.all().
     */
    const val LANGUAGE = "zenlarex.language"
    /**
     * Whether the user measures in ounces, pounds and feet.
     */
    const val IMPERIAL_SYSTEM = "zenlarex.imperial.system"
    /**
     * How many years the date pickers reach back.
     */
    const val CALENDAR_RANGE_YEARS = 1

    fun slidesShownKey() = "zenlarex.slides.shown"

    fun genderKey() = "zenlarex.gender"

    fun weightKey() = "zenlarex.weight"

    fun legacyHeightKey() = "zenlarex.height"

    /**
     * Differs from legacyHeightKey only by its suffix; the two must stay distinct, or the move
     * from the old key would read its own output.
     */
    fun heightKey() = "zenlarex.height.value"

    fun birthDateKey() = "zenlarex.birth.date"

    fun nameKey() = "zenlarex.name"

    /**
     * Whether the balance takes the local weather into account (needs the location permission).
     */
    fun weatherKey() = "zenlarex.weather.enabled"

    /**
     * Whether the main screen offers the day's activities.
     */
    fun activityKey() = "zenlarex.activity.enabled"

    fun mealsKey() = "zenlarex.meals"

    fun trainingsKey() = "zenlarex.trainings"

    fun cardsKey() = "zenlarex.cards"

    /**
     * The drink in the main screen's favourite slot.
     */
    fun favouriteDrinkKey() = "zenlarex.favourite.drink"
}
