// Stand-in for the Kotlin Android Extensions properties of layout a_family_calculation (the plugin cannot run under Maven).
package kotlinx.android.synthetic.main.a_family_calculation

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.zenlarex.R
import zenlarex.com.caldevo.system.ui.FamilySliderView

/**
 * Each getter looks the view up again, while the Kotlin plugin caches it per activity.
 */
val Activity.navigateBackBtn: View get() = findViewById(R.id.navigateBackBtn)
val Activity.screenTitle: TextView get() = findViewById(R.id.screenTitle)
val Activity.familySlider: FamilySliderView get() = findViewById(R.id.familySlider)
val Activity.balanceText: TextView get() = findViewById(R.id.balanceText)
val Activity.relativesContainer: RecyclerView get() = findViewById(R.id.relativesContainer)
val Activity.shareBtn: TextView get() = findViewById(R.id.shareBtn)
