/*
 * Supplies three fixed pages to a ViewPager and remembers the statistics and tips instances so
 * callers can refresh them. The FragmentManager calls getItem only when it holds no fragment for a
 * position, so the references are captured in instantiateItem instead, which also sees fragments
 * restored after recreation.
 */
package zenlarex.com.caldevo.ui.main

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.ViewGroup
import zenlarex.com.caldevo.ui.main.pages.FriendsPage
import zenlarex.com.caldevo.ui.main.pages.PrimaryPage
import zenlarex.com.caldevo.ui.main.pages.SecondaryPage

/**
 * The pages under the main sheet: statistics, tips and friends; the first two are kept to be
 * refreshed.
 */
class MainPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    var statisticsFragment: PrimaryPage? = null
    var insightsFragment: SecondaryPage? = null

    override fun getCount() = 3

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> PrimaryPage()
        1 -> SecondaryPage()
        else -> FriendsPage()
    }

    /**
     * Both fields stay null until the pager instantiates that page. They are overwritten whenever
     * the fragment manager hands back an existing instance.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any = super.instantiateItem(container, position).also {
        when (it) {
            is PrimaryPage -> statisticsFragment = it
            is SecondaryPage -> insightsFragment = it
        }
    }
}
