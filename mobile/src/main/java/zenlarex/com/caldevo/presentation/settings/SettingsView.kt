/*
 * Drives the settings screen: row values and the bottom sheet title are passed as string resource
 * ids, the sheet's items and selection are set separately, and a language change ends in
 * restartApp with the new configuration.
 */
package zenlarex.com.caldevo.presentation.settings

import android.content.Intent
import android.content.res.Configuration
import com.shared.model.items.BottomSheetItem
import com.telbelix.MvpView

/**
 * The settings list: its rows' values (string resources), the bottom sheet of choices and its
 * backdrop, the relabelling after a language change, and the ways to write to the developers.
 */
interface SettingsView : MvpView {

    fun setTitleForBottomSheet(title: Int)

    fun setBottomSheetItems(items: List<BottomSheetItem>)

    fun setSelectedItem(position: Int)

    fun showBottomSheet()

    fun hideBottomSheet()

    /**
     * Sets the alpha of the backdrop behind the sheet.
     */
    fun changeBackdropAlpha(value: Float)

    fun setTouchEnabled(enabled: Boolean)

    fun restartApp(configuration: Configuration)

    fun showWeight(stringId: Int)

    fun showCountry(stringId: Int)

    fun showLanguage(stringId: Int)

    fun openFeedback()

    fun openMail(intent: Intent)
}
