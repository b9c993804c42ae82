// Stand-in for the Kotlin Android Extensions properties of layout a_drink_addition (the plugin cannot run under Maven).
package kotlinx.android.synthetic.main.a_drink_addition

import android.app.Activity
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.zenlarex.R

/**
 * Each of these getters runs findViewById on every access, while the Kotlin Android Extensions
 * plugin looks a view up once and then serves it from a cache held by the activity.
 */
val Activity.screenTitle: TextView get() = findViewById(R.id.screenTitle)
val Activity.navigateBackBtn: View get() = findViewById(R.id.navigateBackBtn)
val Activity.timeItemLbl: View get() = findViewById(R.id.timeItemLbl)
val Activity.drinkItemLbl: View get() = findViewById(R.id.drinkItemLbl)
val Activity.activityItemLbl: View get() = findViewById(R.id.activityItemLbl)
val Activity.volumeItemLbl: View get() = findViewById(R.id.volumeItemLbl)
val Activity.timeItemText: TextView get() = findViewById(R.id.timeItemText)
val Activity.drinkItemText: TextView get() = findViewById(R.id.drinkItemText)
val Activity.activityItemText: TextView get() = findViewById(R.id.activityItemText)
val Activity.volumeItemText: TextView get() = findViewById(R.id.volumeItemText)
val Activity.addDrinkBtn: TextView get() = findViewById(R.id.addDrinkBtn)
val Activity.deleteBtn: View get() = findViewById(R.id.deleteBtn)
val Activity.removeBtn: View get() = findViewById(R.id.removeBtn)
val Activity.closeBottomSheetButton: View get() = findViewById(R.id.closeBottomSheetButton)
val Activity.closeBottomListButton: View get() = findViewById(R.id.closeBottomListButton)
val Activity.bottomSheetShadow: View get() = findViewById(R.id.bottomSheetShadow)
val Activity.bottomSheet: ConstraintLayout get() = findViewById(R.id.bottomSheet)
val Activity.bottomSheetList: ConstraintLayout get() = findViewById(R.id.bottomSheetList)
val Activity.drinkAdditionContainer: RecyclerView get() = findViewById(R.id.drinkAdditionContainer)
val Activity.bottomSheetItemsContainer: RecyclerView get() = findViewById(R.id.bottomSheetItemsContainer)
val Activity.selection: View get() = findViewById(R.id.selection)
val Activity.bottomPicker: View get() = findViewById(R.id.bottomPicker)
val Activity.bottomPickerShadow: View get() = findViewById(R.id.bottomPickerShadow)
