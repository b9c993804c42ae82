/*
 * Pairs the gratitude titles with their descriptions once, when the component is made. Each
 * injected activity then gets a new flow presenter over that same list.
 */
package zenlarex.com.caldevo.di

import android.content.Context
import com.zenlarex.R
import zenlarex.com.caldevo.presentation.settings.about.gratitudes.GratitudeFlowPresenter
import zenlarex.com.caldevo.presentation.settings.about.gratitudes.list.GratitudeItem
import zenlarex.com.caldevo.ui.settings.about.gratitudes.GratitudeFlowActivity

/**
 * Lives while the gratitude flow is open; its items come from the resource lists.
 */
class GratitudeComponent(context: Context, private val app: AppComponent) {
    /**
     * zip pairs entries by index and stops at the shorter array, so an entry of the longer array
     * without a partner is dropped.
     */
    private val items = context.resources.getStringArray(R.array.gratitude_titles)
            .zip(context.resources.getStringArray(R.array.gratitude_descriptions), ::GratitudeItem)

    fun inject(activity: GratitudeFlowActivity) {
        activity.presenter = GratitudeFlowPresenter(app.router, items)
    }
}
