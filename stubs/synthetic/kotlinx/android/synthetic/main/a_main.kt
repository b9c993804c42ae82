// Stand-in for the Kotlin Android Extensions properties of layout a_main, with its part l_tabs (the plugin cannot run under Maven).
package kotlinx.android.synthetic.main.a_main

import android.app.Activity
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenlarex.R

/**
 * Every getter here calls findViewById on each access, while the Kotlin Android Extensions plugin
 * stores found views in a cache kept by the activity, so in this stub code that reads one of these
 * properties many times, such as in a loop or during an animation, searches the view tree each
 * time.
 */
val Activity.drinksContainer: zenlarex.com.caldevo.system.ui.NonTouchableRecyclerView get() = findViewById(R.id.drinksContainer)
val Activity.activitiesContainer: zenlarex.com.caldevo.system.ui.NonTouchableRecyclerView get() = findViewById(R.id.activitiesContainer)
val Activity.drinksIndicator: zenlarex.com.caldevo.system.ui.indicator.RecyclerViewIndicator get() = findViewById(R.id.drinksIndicator)
val Activity.humanMask: zenlarex.com.caldevo.system.ui.HumanMaskView get() = findViewById(R.id.humanMask)
val Activity.humanShadow: View get() = findViewById(R.id.humanShadow)
val Activity.shadowBarrier: View get() = findViewById(R.id.shadowBarrier)
val Activity.humanLayout: View get() = findViewById(R.id.humanLayout)
val Activity.balanceInfoContainer: View get() = findViewById(R.id.balanceInfoContainer)
val Activity.balanceText: TextView get() = findViewById(R.id.balanceText)
val Activity.balanceInfoText: TextView get() = findViewById(R.id.balanceInfoText)
val Activity.balanceDayText: TextView get() = findViewById(R.id.balanceDayText)
val Activity.adviceHolder: View get() = findViewById(R.id.adviceHolder)
val Activity.adviceText: TextView get() = findViewById(R.id.adviceText)
val Activity.adviceImg: ImageView get() = findViewById(R.id.adviceImg)
val Activity.adviceWeatherText: TextView get() = findViewById(R.id.adviceWeatherText)
val Activity.fabToday: View get() = findViewById(R.id.fabToday)
val Activity.activityCloseImg: View get() = findViewById(R.id.activityCloseImg)
val Activity.activityLabelIcon: View get() = findViewById(R.id.activityLabelIcon)
val Activity.activityDrink: TextView get() = findViewById(R.id.activityDrink)
val Activity.activityDrinkLabel: TextView get() = findViewById(R.id.activityDrinkLabel)
val Activity.activitiesLabel: TextView get() = findViewById(R.id.activitiesLabel)
val Activity.activityDoNotShowAgainLabel: TextView get() = findViewById(R.id.activityDoNotShowAgainLabel)
val Activity.activitiesPanel: View get() = findViewById(R.id.activitiesPanel)
val Activity.settingsBtn: View get() = findViewById(R.id.settingsBtn)
val Activity.mainCard: RelativeLayout get() = findViewById(R.id.mainCard)
val Activity.mainContainer: View get() = findViewById(R.id.mainContainer)
val Activity.mainTabsView: zenlarex.com.caldevo.system.ui.MainTabsView get() = findViewById(R.id.mainTabsView)
val Activity.mainPager: ViewPager get() = findViewById(R.id.mainPager)
val Activity.waveView: zenlarex.com.caldevo.system.ui.water.WaveView get() = findViewById(R.id.waveView)
val Activity.pullDownTip: View get() = findViewById(R.id.pullDownTip)
val Activity.closeBtnTip: View get() = findViewById(R.id.closeBtnTip)
val Activity.statisticsTip: View get() = findViewById(R.id.statisticsTip)
val Activity.addDrinkTip: View get() = findViewById(R.id.addDrinkTip)
val Activity.tipFocusOverlay: zenlarex.com.caldevo.system.ui.TipFocusOverlayView get() = findViewById(R.id.tipFocusOverlay)
val Activity.statsShadow: View get() = findViewById(R.id.statsShadow)
val Activity.parallaxLayerLayout: zenlarex.com.caldevo.system.ui.parallax.ParallaxLayerLayout get() = findViewById(R.id.parallaxLayerLayout)
val Activity.bottomBg: ImageView get() = findViewById(R.id.bottomBg)
val Activity.middleBg: ImageView get() = findViewById(R.id.middleBg)
val Activity.topBg: ImageView get() = findViewById(R.id.topBg)
/**
 * The l_tabs views are reached from this package with the same uncached lookup.
 */
val Activity.profileName: EditText get() = findViewById(R.id.profileName)
val Activity.profileTitle: TextView get() = findViewById(R.id.profileTitle)
val Activity.insightsTitle: TextView get() = findViewById(R.id.insightsTitle)
val Activity.profileLevel: TextView get() = findViewById(R.id.profileLevel)
val Activity.profileProgress: ProgressBar get() = findViewById(R.id.profileProgress)
val Activity.statsBtn: ImageView get() = findViewById(R.id.statsBtn)
val Activity.insightsBtn: ImageView get() = findViewById(R.id.insightsBtn)
val Activity.friendsBtn: ImageView get() = findViewById(R.id.friendsBtn)
