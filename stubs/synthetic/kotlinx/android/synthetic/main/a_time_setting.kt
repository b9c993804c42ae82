// Stand-in for the Kotlin Android Extensions properties of layout a_time_setting (the plugin cannot run under Maven).
package kotlinx.android.synthetic.main.a_time_setting

import android.app.Activity
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zenlarex.R

/**
 * Each getter runs findViewById on every access, while the Kotlin Android Extensions plugin keeps
 * found views in a cache held by the activity, so repeated reads of one property here search the
 * view tree each time.
 */
val Activity.navigateBackBtn: View get() = findViewById(R.id.navigateBackBtn)
val Activity.typeTitle: TextView get() = findViewById(R.id.typeTitle)
val Activity.deleteBtn: View get() = findViewById(R.id.deleteBtn)
val Activity.selection: View get() = findViewById(R.id.selection)
val Activity.startTrainingTimeItemLbl: TextView get() = findViewById(R.id.startTrainingTimeItemLbl)
val Activity.startTrainingTimeItemText: TextView get() = findViewById(R.id.startTrainingTimeItemText)
val Activity.startTrainingTimeItemDivider: View get() = findViewById(R.id.startTrainingTimeItemDivider)
val Activity.endTrainingTimeItemLbl: TextView get() = findViewById(R.id.endTrainingTimeItemLbl)
val Activity.endTrainingTimeItemText: TextView get() = findViewById(R.id.endTrainingTimeItemText)
val Activity.endTrainingTimeDivider: View get() = findViewById(R.id.endTrainingTimeDivider)
val Activity.intensityItemLbl: TextView get() = findViewById(R.id.intensityItemLbl)
val Activity.intensityItemText: TextView get() = findViewById(R.id.intensityItemText)
val Activity.intensityDivider: View get() = findViewById(R.id.intensityDivider)
val Activity.timeOfMealItemLbl: TextView get() = findViewById(R.id.timeOfMealItemLbl)
val Activity.timeOfMealItemText: TextView get() = findViewById(R.id.timeOfMealItemText)
val Activity.timeOfMealDivider: View get() = findViewById(R.id.timeOfMealDivider)
val Activity.titleItemLbl: TextView get() = findViewById(R.id.titleItemLbl)
val Activity.titleItemText: EditText get() = findViewById(R.id.titleItemText)
val Activity.titleItemDivider: View get() = findViewById(R.id.titleItemDivider)
val Activity.dataContainer: RecyclerView get() = findViewById(R.id.dataContainer)
val Activity.saveBtn: TextView get() = findViewById(R.id.saveBtn)
val Activity.bottomSheetShadow: View get() = findViewById(R.id.bottomSheetShadow)
val Activity.bottomSheet: ConstraintLayout get() = findViewById(R.id.bottomSheet)
val Activity.removeTitle: TextView get() = findViewById(R.id.removeTitle)
val Activity.removeInfo: TextView get() = findViewById(R.id.removeInfo)
val Activity.closeBottomSheetButton: View get() = findViewById(R.id.closeBottomSheetButton)
val Activity.removeBtn: View get() = findViewById(R.id.removeBtn)
val Activity.bottomSheetList: ConstraintLayout get() = findViewById(R.id.bottomSheetList)
val Activity.closeBottomListButton: View get() = findViewById(R.id.closeBottomListButton)
val Activity.bottomSheetItemsContainer: RecyclerView get() = findViewById(R.id.bottomSheetItemsContainer)
