package zenlarex.com.caldevo.presentation.onboarding.slides

/**
 * One page of the first-run slides.
 */
class Slide(val title: String, val description: String)
