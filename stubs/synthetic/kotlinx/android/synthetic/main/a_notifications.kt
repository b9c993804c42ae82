// Stand-in for the Kotlin Android Extensions properties of layout a_notifications (the plugin cannot run under Maven).
package kotlinx.android.synthetic.main.a_notifications

import android.app.Activity
import android.support.v7.widget.SwitchCompat
import android.view.View
import android.widget.TextView
import com.zenlarex.R

/**
 * These getters search the view tree on every access, while the Kotlin plugin caches views per
 * activity.
 */
val Activity.navigateBackBtn: View get() = findViewById(R.id.navigateBackBtn)
val Activity.screenTitle: TextView get() = findViewById(R.id.screenTitle)
val Activity.notificationsDisabledTitle: TextView get() = findViewById(R.id.notificationsDisabledTitle)
val Activity.notificationsDisabledMessage: TextView get() = findViewById(R.id.notificationsDisabledMessage)
val Activity.notificationsDisabledDivider: View get() = findViewById(R.id.notificationsDisabledDivider)
val Activity.notificationHint: TextView get() = findViewById(R.id.notificationHint)
val Activity.mainNotificationsSwitch: SwitchCompat get() = findViewById(R.id.mainNotificationsSwitch)
val Activity.twoHoursSwitch: SwitchCompat get() = findViewById(R.id.twoHoursSwitch)
val Activity.mealSwitch: SwitchCompat get() = findViewById(R.id.mealSwitch)
val Activity.trainingSwitch: SwitchCompat get() = findViewById(R.id.trainingSwitch)
val Activity.weatherSwitch: SwitchCompat get() = findViewById(R.id.weatherSwitch)
