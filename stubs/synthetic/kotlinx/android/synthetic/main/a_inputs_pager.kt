// Stand-in for the Kotlin Android Extensions properties of layout a_inputs_pager (the plugin cannot run under Maven).
package kotlinx.android.synthetic.main.a_inputs_pager

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenlarex.R

/**
 * Looked up on every access, while the Kotlin plugin caches views per activity.
 */
val Activity.screenTitle: TextView get() = findViewById(R.id.screenTitle)
val Activity.navigateBack: View get() = findViewById(R.id.navigateBack)
val Activity.addDrinkBtn: TextView get() = findViewById(R.id.addDrinkBtn)
val Activity.daysContainer: RecyclerView get() = findViewById(R.id.daysContainer)
val Activity.inputsList: RecyclerView get() = findViewById(R.id.inputsList)
val Activity.inputsPlaceholderText: TextView get() = findViewById(R.id.inputsPlaceholderText)
val Activity.inputsPlaceholderImg: ImageView get() = findViewById(R.id.inputsPlaceholderImg)
