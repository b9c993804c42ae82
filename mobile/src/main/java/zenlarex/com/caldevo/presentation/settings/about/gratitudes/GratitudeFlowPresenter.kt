/*
 * Runs the gratitude flow with its own router: on first attach it replaces the container's screen
 * with the list by key, and opening an item pushes the detail screen with that item as data.
 */
package zenlarex.com.caldevo.presentation.settings.about.gratitudes

import com.telbelix.MvpView
import com.telbelix.core.presenter.base.BasePresenter
import ru.terrakok.cicerone.Router
import zenlarex.com.caldevo.presentation.settings.about.gratitudes.list.GratitudeItem

/**
 * Opens the gratitude list in the flow's container, and an item's detail over it.
 */
class GratitudeFlowPresenter(private val router: Router, val items: List<GratitudeItem>) : BasePresenter<MvpView>() {

    override fun onFirstViewAttach() {
        router.replaceScreen("gratitude_list")
    }

    fun openDetail(item: GratitudeItem) = router.navigateTo("gratitude_detail", item)
}
