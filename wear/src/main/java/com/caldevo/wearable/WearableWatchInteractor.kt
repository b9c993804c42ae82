/*
 * Applies commands synced from the paired device to local preferences and announces them to the
 * rest of the watch app. onDataChanged reads each data item's path and map, writes the matching
 * preference keys, and then emits on three subjects. languageChanges fires only when the stored
 * language really changes, and imperialChanges fires on balance and unit updates. pathChanges
 * fires after the balance, favourite, sort and allow/forbid paths. Drink order is kept in a string
 * set of "position;id" entries, which toSortModelSet writes and updateSortedDrinks reads back in
 * position order.
 */
package com.caldevo.wearable

import android.util.Log
import com.caldevo.prefs.PreferencesStorage
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.app.locale.Languages
import io.reactivex.subjects.PublishSubject
import java.util.Comparator
import java.util.HashSet

class WearableWatchInteractor(private val storage: PreferencesStorage) {

    @JvmField val languageChanges: PublishSubject<Int> = PublishSubject.create()
    @JvmField val imperialChanges: PublishSubject<Boolean> = PublishSubject.create()
    @JvmField val pathChanges: PublishSubject<String> = PublishSubject.create()


    /**
     * Encodes order into an unordered set by prefixing each id with its list position: [5, 2]
     * becomes {"0;5", "1;2"}, and a null list yields an empty set.
     */
    private fun toSortModelSet(list: ArrayList<Int>?): Set<String> {
        val set = HashSet<String>()

        list?.forEachIndexed { index, drinkTypeOrder ->
            set.add("$index;${drinkTypeOrder}")
        }

        return set
    }

    private fun setLanguage(language: Int) {
        // The default comes from the third entry of Languages.getLanguages(); an unchanged
        // language is neither written nor emitted.
        if (storage.getInt("keyLanguage", Languages.getLanguages()[2].index) == language) {
            return
        }

        storage.putInt("keyLanguage", language)
        languageChanges.onNext(language)
    }

    /**
     * Example: {"0;5", "1;2", "2;7"} with newAddedId 9 and removedId 2 sorts to 5, 2, 7, drops 2
     * and appends 9. It is stored as {"0;5", "1;7", "2;9"}, so positions are renumbered without
     * gaps.
     */
    private fun updateSortedDrinks(newAddedId: Int, removedId: Int) {
        val sortedModels = storage.getStringSet(KEY_SORT_DRINKS_LIST, HashSet()) ?: return
        val newSorted = ArrayList<Int>(sortedModels.size)
        // Entries are ordered by their position number.
        val list = sortedModels.sortedWith(FirstCharComparator())

        list.forEach {
            val sortModel = it.split(";")

            if (removedId != sortModel[1].toInt()) {
                newSorted.add(sortModel[1].toInt())
            }
        }

        // -1 marks an id that was absent from the incoming map, so nothing is appended.
        if (newAddedId != -1) {
            newSorted.add(newAddedId)
        }

        val cleanedSorted = newSorted.filter { it != -1 }
        val sortModelSet = toSortModelSet(cleanedSorted.toCollection(ArrayList()))
        storage.putStringSet(KEY_SORT_DRINKS_LIST, sortModelSet)
    }

    /**
     * Manage command received from wear
     */
    fun onDataChanged(dataEvents: DataEventBuffer?) {

        // return@forEach below only skips to the next event, leaving pathChanges unsent for that
        // event.
        dataEvents?.forEach { event ->
            val path = event.dataItem.uri.path
            val dataMap = DataMapItem.fromDataItem(event.dataItem)

            Log.d(TAG, "DataItem path: $path dataMap: ${dataMap.dataMap}")

            when (path) {
                BALANCE_PATH -> {
                    storage.putDouble(KEY_REQUIRED_BALANCE_IN_MILLIS,
                        dataMap.dataMap.getDouble(KEY_REQUIRED_BALANCE_IN_MILLIS)
                    )
                    storage.putDouble(
                        KEY_BALANCE_IN_MILLIS,
                        dataMap.dataMap.getDouble(KEY_BALANCE_IN_MILLIS)
                    )
                    storage.putBoolean(
                        KEY_IMPERIAL_MEASUREMENT,
                        dataMap.dataMap.getBoolean(KEY_IMPERIAL_MEASUREMENT)
                    )
                    // The language is applied before imperialChanges fires, and the imperial flag
                    // is emitted even when it is unchanged.
                    setLanguage(dataMap.dataMap.getInt(KEY_LANGUAGE))
                    imperialChanges.onNext(dataMap.dataMap.getBoolean(KEY_IMPERIAL_MEASUREMENT))
                }
                IMPERIAL_MEASUREMENT_PATH -> {
                    storage.putBoolean(
                        KEY_IMPERIAL_MEASUREMENT,
                        dataMap.dataMap.getBoolean(KEY_IMPERIAL_MEASUREMENT)
                    )
                    imperialChanges.onNext(dataMap.dataMap.getBoolean(KEY_IMPERIAL_MEASUREMENT))
                    return@forEach
                }
                LANGUAGE_PATH -> {
                    setLanguage(dataMap.dataMap.getInt(KEY_LANGUAGE))
                    return@forEach
                }
                FAVOURITE_DRINK_PATH -> {
                    // Either key may be absent; -1 then tells updateSortedDrinks there is nothing
                    // to add or remove.
                    val newFavouriteDrinkId = if (dataMap.dataMap.containsKey(KEY_FAVOURITE_DRINK))
                        dataMap.dataMap.getInt(KEY_FAVOURITE_DRINK)
                    else -1
                    val newUnfavouriteDrinkId =
                        if (dataMap.dataMap.containsKey(KEY_REMOVE_FAVOURITE_DRINK))
                            dataMap.dataMap.getInt(KEY_REMOVE_FAVOURITE_DRINK)
                        else -1
                    updateSortedDrinks(newFavouriteDrinkId, newUnfavouriteDrinkId)
                }
                SORT_DRINKS_PATH -> {
                    // Replaces the stored order wholesale with the received list, taking positions
                    // from its indices.
                    val sortModelSet = toSortModelSet(dataMap.dataMap.getIntegerArrayList(
                        KEY_SORT_DRINKS_LIST))
                    storage.putStringSet(KEY_SORT_DRINKS_LIST, sortModelSet)
                }
                ALLOW_USE_APP_PATH -> {
                    // Both outcomes mark the request as answered; only the allowed flag differs.
                    storage.putBoolean(PREF_USE_APP_ALLOWED, true)
                    storage.putBoolean(PREF_USE_APP_ALLOW_REQUESTED, true)
                }
                FORBID_USE_APP_PATH -> {
                    storage.putBoolean(PREF_USE_APP_ALLOWED, false)
                    storage.putBoolean(PREF_USE_APP_ALLOW_REQUESTED, true)
                }
                else -> {
                    // Do nothing
                    return@forEach
                }
            }

            // Reached only for the balance, favourite, sort, allow and forbid paths.
            pathChanges.onNext(path)
        }
    }

    companion object {

        private const val TAG = "WearableWatchInteractor"

        // Key storage
        private const val KEY_REQUIRED_BALANCE_IN_MILLIS = "requiredBalanceInMillis"
        private const val KEY_BALANCE_IN_MILLIS = "balanceInMillis"
        /**
         * This is the same string that setLanguage uses as its preference key, so the incoming map
         * key and the stored key coincide.
         */
        private const val KEY_LANGUAGE = "keyLanguage"
        private const val KEY_IMPERIAL_MEASUREMENT = "KEY_IMPERIAL_MEASUREMENT"
        private const val KEY_FAVOURITE_DRINK = "KEY_FAVOURITE_DRINK"
        private const val KEY_REMOVE_FAVOURITE_DRINK = "KEY_REMOVE_FAVOURITE_DRINK"
        const val KEY_SORT_DRINKS_LIST = "KEY_SORT_DRINKS_LIST"
        private const val PREF_USE_APP_ALLOWED = "PREF_USE_APP_ALLOWED"
        private const val PREF_USE_APP_ALLOW_REQUESTED = "PREF_USE_APP_ALLOW_REQUESTED"

        // Keys for paths
        private const val BALANCE_PATH = "/balance"
        private const val LANGUAGE_PATH = "/language"
        private const val IMPERIAL_MEASUREMENT_PATH = "/imperialMeasurement"
        private const val FAVOURITE_DRINK_PATH = "/favouriteDrink"
        private const val SORT_DRINKS_PATH = "/sortDrinks"
        const val ALLOW_USE_APP_PATH = "/allowUseApp"
        const val FORBID_USE_APP_PATH = "/forbidUseApp"
    }

    /**
     * Entries must be "position;id" strings, or the number parse throws.
     */
    class FirstCharComparator : Comparator<String> {
        /**
         * Compares the whole numeric prefix before ';', not a single character, so "10;3" sorts
         * after "9;4", an order that a string comparison would reverse.
         */
        override fun compare(firstStr: String, secondStr: String): Int {
            return firstStr.substringBefore(';').toInt().compareTo(secondStr.substringBefore(';').toInt())
        }

    }
}
