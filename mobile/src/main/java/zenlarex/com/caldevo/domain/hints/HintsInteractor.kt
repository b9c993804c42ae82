/*
 * Asks HintsRepository for the tip to show; the repository decides which hint is active and which
 * comes next.
 */
package zenlarex.com.caldevo.domain.hints

import zenlarex.com.caldevo.data.local.hints.HintsRepository

class HintsInteractor(val hintsRepository: HintsRepository) {

    /**
     * The tip the user is at: the one on screen, else the first not followed yet.
     */
    fun currentHint() = hintsRepository.activeHint() ?: hintsRepository.nextHint()
}
