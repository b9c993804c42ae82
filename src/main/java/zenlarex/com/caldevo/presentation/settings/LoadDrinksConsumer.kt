/*
 * Casts each received value to a list, shows it on the presenter's view, then calls onItemsLoaded,
 * and a non-list value throws.
 */
package zenlarex.com.caldevo.presentation.settings

import io.reactivex.functions.Consumer

class LoadDrinksConsumer<T>(val presenter: SettingsPresenter) : Consumer<T> {

        override fun accept(t: T) {
            presenter.viewState.showItems(t as List<*>)
            presenter.viewState.onItemsLoaded()
        }
    }
