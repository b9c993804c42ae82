// Stand-in for the Kotlin Android Extensions properties of layout a_norm_calculation (the plugin cannot run under Maven).
package kotlinx.android.synthetic.main.a_norm_calculation

import android.app.Activity
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenlarex.R
import zenlarex.com.caldevo.system.ui.GenderSliderView
import zenlarex.com.caldevo.system.ui.SliderView

/**
 * Each access runs findViewById again, while the Kotlin Android Extensions plugin caches views in
 * the activity after the first lookup.
 */
val Activity.navigateBackBtn: ImageView get() = findViewById(R.id.navigateBackBtn)
val Activity.screenTitle: TextView get() = findViewById(R.id.screenTitle)
val Activity.deleteBtn: ImageView get() = findViewById(R.id.deleteBtn)
val Activity.userProfileImg: ImageView get() = findViewById(R.id.userProfileImg)
val Activity.balanceText: TextView get() = findViewById(R.id.balanceText)
val Activity.genderLbl: TextView get() = findViewById(R.id.genderLbl)
val Activity.genderSlider: GenderSliderView get() = findViewById(R.id.genderSlider)
val Activity.ageLbl: TextView get() = findViewById(R.id.ageLbl)
val Activity.ageSlider: SliderView get() = findViewById(R.id.ageSlider)
val Activity.heightLbl: TextView get() = findViewById(R.id.heightLbl)
val Activity.heightSlider: SliderView get() = findViewById(R.id.heightSlider)
val Activity.weightLbl: TextView get() = findViewById(R.id.weightLbl)
val Activity.weightSlider: SliderView get() = findViewById(R.id.weightSlider)
val Activity.shareBtn: TextView get() = findViewById(R.id.shareBtn)
val Activity.bottomSheetShadow: View get() = findViewById(R.id.bottomSheetShadow)
val Activity.bottomSheet: ConstraintLayout get() = findViewById(R.id.bottomSheet)
val Activity.closeBottomSheetButton: View get() = findViewById(R.id.closeBottomSheetButton)
val Activity.removeBtn: View get() = findViewById(R.id.removeBtn)
