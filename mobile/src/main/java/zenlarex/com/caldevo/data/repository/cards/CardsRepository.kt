/*
 * Keeps the advice cards as one serialized list in preferences, replaced whole on each save.
 */
package zenlarex.com.caldevo.data.repository.cards

import zenlarex.com.caldevo.data.preferences.AppPreferences
import zenlarex.com.caldevo.entity.CardModel
import zenlarex.com.caldevo.prefs.PreferenceKeys

/**
 * The advice cards saved so far, at most one of each type.
 */
class CardsRepository(private val preferences: AppPreferences) {

    fun getCards(): List<CardModel> = preferences.getObject<ArrayList<CardModel>>(PreferenceKeys.cardsKey()) ?: emptyList()

    fun getTrainingCard(): CardModel? = getCards().firstOrNull { it.type == CardModel.Type.TRAINING }

    fun saveCard(card: CardModel) {
        // Drops any stored card of the same type, then appends the new one, so a replaced card
        // moves to the end.
        preferences.putObject(PreferenceKeys.cardsKey(), ArrayList(getCards().filter { it.type != card.type } + card))
    }
}
