/*
 * Holds the tips for the tips page and, on first attach, asks the view once to redraw them.
 */
package zenlarex.com.caldevo.presentation.main.pages

import com.telbelix.MvpView
import com.telbelix.core.presenter.base.BasePresenter

interface InsightsView : MvpView {
    fun updateTips()
}

/**
 * The tips page: the tips, shown again when the screen asks.
 */
class InsightsPresenter(val tips: List<String>) : BasePresenter<InsightsView>() {

    override fun onFirstViewAttach() = viewState.updateTips()
}
