/*
 * What the slides screen does when told: show the full list, jump to one page, or apply a new
 * configuration.
 */
package zenlarex.com.caldevo.presentation.onboarding.slides

import android.content.res.Configuration
import com.telbelix.MvpView

interface SlidesView : MvpView {
    fun showSlides(slides: List<Slide>)
    fun showSlide(position: Int)
    fun applyConfiguration(configuration: Configuration)
}
