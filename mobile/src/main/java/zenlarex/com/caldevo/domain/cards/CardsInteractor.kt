/*
 * Loads the saved cards through CardsRepository, keeps only unread ones with the newest updatedAt
 * first, and caches that list for currentCard. New training cards come from getCard and are stored
 * with saveCard.
 */
package zenlarex.com.caldevo.domain.cards

import zenlarex.com.caldevo.data.repository.cards.CardsRepository
import zenlarex.com.caldevo.entity.CardModel

/**
 * The main screen's advice: the saved cards not yet read, the latest stamped first.
 */
class CardsInteractor(val cardsRepository: CardsRepository) {

    /**
     * Filled on the first currentCard call; null means the cards are not loaded yet. Setting it
     * back to null makes the next call load them again.
     */
    var cards: List<CardModel>? = null

    /**
     * A new training card, to be stamped and saved when a training is set for today.
     */
    fun getCard(): CardModel = CardModel.create(CardModel.Type.TRAINING)

    fun saveCard(card: CardModel) = cardsRepository.saveCard(card)

    /**
     * The unread cards, of the type or of every type when it is null.
     */
    fun loadCards(type: CardModel.Type?): List<CardModel> = cardsRepository.getCards()
            .filter { !it.viewed && (type == null || it.type == type) }
            .sortedByDescending { it.updatedAt }

    /**
     * The viewed check runs again on the cached list.
     */
    fun currentCard(): CardModel? = (cards ?: loadCards(null).also { cards = it }).firstOrNull { !it.viewed }
}
