/*
 * Inflates the friends layout and gives its one button a single job: asking the app router for the
 * "norm_friend_calculation" screen. The router is fetched from the app component at tap time, so
 * the fragment holds no reference to it.
 */
package zenlarex.com.caldevo.ui.main.pages

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenlarex.R
import zenlarex.com.caldevo.di.Injector

/**
 * The main pager's friends page: opens the norm calculation for a friend.
 */
class FriendsPage : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.f_friends, container, false).apply {
                findViewById<View>(R.id.friendNormBtn).setOnClickListener {
                    Injector.appComponent().router.navigateTo("norm_friend_calculation")
                }
            }
}
