/*
 * Shows a three-slide onboarding carousel and then opens the calculation screen. The presenter
 * holds the current slide index and the router. The Next button, Back and the scroll listener all
 * read and write presenter.index, and slide jumps go through the presenter's viewState back to
 * showSlide. showSlides sets up a snapping RecyclerView whose scroll progress drives three dot
 * animators, and it gives every slide the height of the tallest measured slide. Navigation uses a
 * Cicerone navigator that resolves only the "calculate_on_boarding" key, to an activity.
 */
package zenlarex.com.caldevo.ui.onboarding.slides

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.support.annotation.StyleRes
import android.support.v4.app.Fragment
import android.support.v4.widget.TextViewCompat
import android.support.v7.content.res.AppCompatResources
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import com.telbelix.presenter.InjectPresenter
import com.zenlarex.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.a_slides_onboarding.*

import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.android.SupportAppNavigator
import ru.terrakok.cicerone.commands.Command

import zenlarex.com.caldevo.di.AppComponent
import zenlarex.com.caldevo.presentation.onboarding.slides.Slide
import zenlarex.com.caldevo.presentation.onboarding.slides.SlidesPresenter
import zenlarex.com.caldevo.presentation.onboarding.slides.SlidesView
import zenlarex.com.caldevo.ui.base.BaseActivity
import zenlarex.com.caldevo.ui.onboarding.CalculateOnboardingActivity
import zenlarex.com.caldevo.ui.onboarding.slides.interpolator.FirstDotEnter
import zenlarex.com.caldevo.ui.onboarding.slides.interpolator.FirstDotExit
import zenlarex.com.caldevo.ui.onboarding.slides.interpolator.SecondDotEnter
import zenlarex.com.caldevo.ui.onboarding.slides.interpolator.SecondDotExit
import zenlarex.com.caldevo.ui.onboarding.slides.interpolator.ThirdDotEnter
import zenlarex.com.caldevo.ui.onboarding.slides.interpolator.ThirdDotExit

class SlidesOnBoardingActivity : BaseActivity(), SlidesView {
    @Inject
    @InjectPresenter
    lateinit var presenter: SlidesPresenter

    /**
     * Used only as the fallback slide height when no slide was measured.
     */
    private var defaultIndex = 0
    /**
     * Set in onCreate and used to turn the horizontal scroll offset into page progress.
     */
    private var pageWidth = 0f
    /**
     * Starts empty; showSlides fills it with one animator per dot, and every scroll event is
     * passed to each of them.
     */
    private val dots = DotsController()

    override val layoutId: Int = R.layout.a_slides_onboarding

    override val navigator: Navigator get() = router
    /**
     * Fragment screens never resolve because createFragment returns null, so any other key yields
     * no screen.
     */
    private val router: Navigator = object : SupportAppNavigator(this@SlidesOnBoardingActivity, R.id.container) {
        override fun createFragment(screenKey: String?, data: Any?): Fragment? {
            return null
        }

        override fun createActivityIntent(context: Context?, screenKey: String?, data: Any?): Intent? {
            return when (screenKey) {
                "calculate_on_boarding" -> Intent(baseContext, CalculateOnboardingActivity::class.java)
                else -> null
            }
        }

        // On Lollipop and above, the intent starts with a scene transition; older versions keep
        // the default options.
        override fun createStartActivityOptions(command: Command?, activityIntent: Intent?): Bundle? {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return ActivityOptions.makeSceneTransitionAnimation(this@SlidesOnBoardingActivity).toBundle()
            }
            return super.createStartActivityOptions(command, activityIntent)
        }
    }

    /**
     * Injection runs before super.onCreate, so the presenter field is already set when the base
     * class's onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AppComponent.getInstance()
                .plusSlidesOnBoardingComponent(applicationContext)
                .inject(this)

        super.onCreate(savedInstanceState)
        // For example, a 1080 px wide screen gives a pageWidth of 2160.
        pageWidth = baseContext.resources.displayMetrics.widthPixels * 2f

        val nextArrow = AppCompatResources.getDrawable(this, R.drawable.ic_arrow_right_blue_24)

        // Compound drawable slots are left, top, right, bottom. Slots 0, 1 and 3 are kept, and
        // only the right slot gets the arrow.
        val nextButtonTextViewDrawables = nextButton.compoundDrawables

        nextButton.setCompoundDrawablesWithIntrinsicBounds(
                nextButtonTextViewDrawables[0],
                nextButtonTextViewDrawables[1],
                nextArrow,
                nextButtonTextViewDrawables[3]
        )

        // Close skips any remaining slides and goes straight to the calculation screen.
        closeButton.setOnClickListener {
            presenter.router.navigateTo("calculate_on_boarding")
        }
        nextButton.setOnClickListener {
            // Indices 0 to 2 are the three slides. On the last slide the index stays at 2 when
            // leaving for the calculation screen, so Next works again after Back.
            if (presenter.index < 2) {
                presenter.index++
                presenter.viewState.showSlide(presenter.index)
            } else if (presenter.index == 2) {
                presenter.router.navigateTo("calculate_on_boarding")
            }
        }
    }

    override fun applyConfiguration(configuration: Configuration) {
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    override fun onDestroy() {
        // The component is dropped only when the activity is really finishing, so a recreation
        // keeps the same component.
        if (isFinishing) {
            AppComponent.getInstance().slidesOnBoardingComponent = null
        }
        super.onDestroy()
    }

    override fun showSlides(slides: List<Slide>) {
        PagerSnapHelper().attachToRecyclerView(slidesView)

        slidesView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val scrollOffset = recyclerView.computeHorizontalScrollOffset()
                // With pageWidth 2160, an offset of 1080 gives 0.5, so the index is 1, and an
                // offset of 2160 gives 1.0, so the index is 2. An offset of 1000 gives about 0.46,
                // which truncates to 0.
                val pageProgress = scrollOffset / pageWidth
                // A dx of 0 counts as not forward.
                val forward = dx > 0
                dots.animators.asSequence().forEach { it.onScroll(pageProgress, forward) }
                // pageWidth is twice the screen width, so each page adds 0.5 to the progress
                presenter.index = (pageProgress / 0.5).toInt()
            }
        })

        // Each slide is measured, and all slides share the largest height. An empty list falls
        // back to defaultIndex, which is 0.
        val height = slides
                .asSequence()
                .map { measureSlideHeight(it) }
                .maxOrNull() ?: defaultIndex

        slidesView.adapter = SlidesAdapter(height).apply { setSlides(slides) }

        // Dots are added in slide order, so the first animator belongs to the first slide.
        dots.add(DotAnimator(firstDot, FirstDotEnter(), FirstDotExit()))
        dots.add(DotAnimator(secondDot, SecondDotEnter(), SecondDotExit()))
        dots.add(DotAnimator(thirdDot, ThirdDotEnter(), ThirdDotExit()))
    }

    override fun showSlide(position: Int) {
        slidesView.scrollToPosition(position)
    }

    override fun onBackPressed() {
        // Back first steps to the previous slide, and only on the first slide does the router
        // exit.
        if (presenter.index > 0) {
            presenter.index--
            presenter.viewState.showSlide(presenter.index)
            return
        }
        presenter.router.exit()
    }

    /**
     * Builds an off-screen TextView measured at the screen width minus both side margins, with
     * unlimited height, so measuredHeight is the height of the wrapped text. The line spacing adds
     * 2sp with a multiplier of 1.
     */
    private fun createTitleView(
            text: String,
            @StyleRes style: Int
    ): TextView {
        val sizeSideMargin = resources.getDimension(R.dimen.on_boarding_title_margin_side).toInt()
        val width = resources.displayMetrics.widthPixels - sizeSideMargin * 2

        return AppCompatTextView(baseContext).apply {
            TextViewCompat.setTextAppearance(this, style)
            setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 2f,
                    this@SlidesOnBoardingActivity.resources.displayMetrics), 1f)
            setText(text)
            measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
        }
    }

    /**
     * The three margins are added as floats and truncated once. For example, 16.5 + 8.5 + 24.0
     * gives 49, which is then added to the measured title and description heights.
     */
    private fun measureSlideHeight(slide: Slide): Int {

        val titleMarginTop = resources.getDimension(R.dimen.on_boarding_title_margin_top)
        val descriptionMarginTop = resources.getDimension(R.dimen.on_boarding_description_margin_top)
        val descriptionMarginBottom = resources.getDimension(R.dimen.on_boarding_description_margin_bottom)

        val marginsHeight = (titleMarginTop + descriptionMarginTop + descriptionMarginBottom).toInt()
        val titleHeight = createTitleView(slide.title, R.style.OnBoardingTitle).measuredHeight
        val desriptionHeight = createTitleView(slide.description, R.style.OnBoardingDescription).measuredHeight
        return titleHeight + desriptionHeight + marginsHeight
    }
}
