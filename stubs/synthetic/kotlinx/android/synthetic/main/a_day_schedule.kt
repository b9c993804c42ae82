// Stand-in for the Kotlin Android Extensions properties of layout a_day_schedule (the plugin cannot run under Maven).
package kotlinx.android.synthetic.main.a_day_schedule

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import android.view.View
import android.widget.TextView
import com.zenlarex.R

/**
 * Each access searches the view tree again, while the Kotlin Android Extensions plugin keeps found
 * views in a per-activity cache.
 */
val Activity.navigateBackBtn: View get() = findViewById(R.id.navigateBackBtn)
val Activity.screenTitle: TextView get() = findViewById(R.id.screenTitle)
val Activity.sleepTitle: TextView get() = findViewById(R.id.sleepTitle)
val Activity.sleepDescription: TextView get() = findViewById(R.id.sleepDescription)
val Activity.sleepInfo: View get() = findViewById(R.id.sleepInfo)
val Activity.sleepItemLbl: TextView get() = findViewById(R.id.sleepItemLbl)
val Activity.sleepDescLbl: TextView get() = findViewById(R.id.sleepDescLbl)
val Activity.sleepItemText: TextView get() = findViewById(R.id.sleepItemText)
val Activity.sleepSwitch: SwitchCompat get() = findViewById(R.id.sleepSwitch)
val Activity.mealsTitle: TextView get() = findViewById(R.id.mealsTitle)
val Activity.mealsDescription: TextView get() = findViewById(R.id.mealsDescription)
val Activity.mealsContainer: RecyclerView get() = findViewById(R.id.mealsContainer)
val Activity.addMealBtn: TextView get() = findViewById(R.id.addMealBtn)
val Activity.addMealDivider: View get() = findViewById(R.id.addMealDivider)
val Activity.addNewMealBtn: TextView get() = findViewById(R.id.addNewMealBtn)
val Activity.trainingTitle: TextView get() = findViewById(R.id.trainingTitle)
val Activity.trainingDescription: TextView get() = findViewById(R.id.trainingDescription)
val Activity.trainingsContainer: RecyclerView get() = findViewById(R.id.trainingsContainer)
