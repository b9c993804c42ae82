// Stand-in for the Kotlin Android Extensions properties of layout a_slides_onboarding (the plugin cannot run under Maven).
package kotlinx.android.synthetic.main.a_slides_onboarding

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.zenlarex.R

/**
 * Looked up on each access, while the Kotlin plugin caches views.
 */
val Activity.slidesView: RecyclerView get() = findViewById(R.id.slidesView)
val Activity.nextButton: TextView get() = findViewById(R.id.nextButton)
val Activity.closeButton: View get() = findViewById(R.id.closeButton)
val Activity.firstDot: View get() = findViewById(R.id.firstDot)
val Activity.secondDot: View get() = findViewById(R.id.secondDot)
val Activity.thirdDot: View get() = findViewById(R.id.thirdDot)
