// Stand-in for the Kotlin Android Extensions properties of layout a_settings (the plugin cannot run under Maven).
package kotlinx.android.synthetic.main.a_settings

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.zenlarex.R

/**
 * Every property here calls findViewById on each read, while the Kotlin Android Extensions plugin
 * finds a view once and serves it from a per-activity cache.
 */
val Activity.bottomSheet: View get() = findViewById(R.id.bottomSheet)
val Activity.bottomSheetItemsContainer: RecyclerView get() = findViewById(R.id.bottomSheetItemsContainer)
val Activity.navigateBackBtn: View get() = findViewById(R.id.navigateBackBtn)
val Activity.closeBottomSheetButton: View get() = findViewById(R.id.closeBottomSheetButton)
val Activity.bottomSheetShadow: View get() = findViewById(R.id.bottomSheetShadow)
val Activity.personalInformation: TextView get() = findViewById(R.id.personalInformation)
val Activity.daySchedule: TextView get() = findViewById(R.id.daySchedule)
val Activity.notifications: TextView get() = findViewById(R.id.notifications)
val Activity.country: TextView get() = findViewById(R.id.country)
val Activity.language: TextView get() = findViewById(R.id.language)
val Activity.measurementUnits: TextView get() = findViewById(R.id.measurementUnits)
val Activity.writeToDevelopers: TextView get() = findViewById(R.id.writeToDevelopers)
val Activity.calcNormForFriend: TextView get() = findViewById(R.id.calcNormForFriend)
val Activity.calcNormForFamily: TextView get() = findViewById(R.id.calcNormForFamily)
val Activity.about: TextView get() = findViewById(R.id.about)
val Activity.bottomSheetTitle: TextView get() = findViewById(R.id.bottomSheetTitle)
val Activity.settingsTitle: TextView get() = findViewById(R.id.settingsTitle)
val Activity.measurementUnitsText: TextView get() = findViewById(R.id.measurementUnitsText)
val Activity.countryText: TextView get() = findViewById(R.id.countryText)
val Activity.languageText: TextView get() = findViewById(R.id.languageText)
