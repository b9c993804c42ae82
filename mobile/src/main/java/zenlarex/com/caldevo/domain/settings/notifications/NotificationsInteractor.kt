/*
 * Lets settings screens read and change per-type notification switches and check whether the
 * system lets notifications through. Switches are stored in the repository. Each change is
 * followed by a reschedule through the app's notification manager, so the alarms match the new
 * setting at once. Channel checks combine the app-wide notification setting with the importance of
 * the named channel on Android O and later.
 */
package zenlarex.com.caldevo.domain.settings.notifications

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.text.TextUtils
import zenlarex.com.caldevo.data.repository.notifications.NotificationsRepository
import zenlarex.com.caldevo.data.system.manager.ResourceManager
import zenlarex.com.caldevo.system.notifications.AppNotificationManager

class NotificationsInteractor(private val notificationsRepository: NotificationsRepository,
                              private val notificationManager: AppNotificationManager,
                              private val resourceManager: ResourceManager) {

    private val notifications = ArrayList<NotificationSetting>()

    /**
     * The alarms' owner, for callers that reschedule through it.
     */
    val scheduler: AppNotificationManager
        get() = notificationManager

    /**
     * On O and later, an empty id gives false and an existing channel set to IMPORTANCE_NONE gives
     * false even when app notifications are on. A channel that is not found, or any release before
     * O, falls back to the app-wide setting alone.
     */
    fun isChannelEnabled(channelId: String): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (TextUtils.isEmpty(channelId)) {
                return false
            }
            // Only the platform NotificationManager, taken here from the app manager's context,
            // can look up channels.
            val systemManager = notificationManager.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = systemManager.getNotificationChannel(channelId)
            if (channel != null) {
                // an existing channel also has to be not muted by the user
                return notificationManager.areNotificationsEnabled() && channel.importance != NotificationManager.IMPORTANCE_NONE
            }
        }
        return notificationManager.areNotificationsEnabled()
    }

    fun reschedule() {
        notificationManager.reschedule()
    }

    fun isEnabled(type: Type) = notificationsRepository.isEnabled(type)

    /**
     * Stores the switch and sets the alarms again, so they follow it at once.
     */
    fun setEnabled(type: Type, enabled: Boolean) {
        notificationsRepository.setEnabled(type, enabled)
        reschedule()
    }

    enum class Type {
        MAIN,
        TWO_HOURS,
        MEAL,
        TRAINING,
        WEATHER
    }

    /**
     * Holds the mutable enabled and vibration switches for one notification type, the element type
     * that NotificationsListener receives.
     */
    class NotificationSetting(val type: Type,
                              var enabled: Boolean,
                              var vibration: Boolean)

    interface NotificationsListener {
        fun onNotificationsChanged(notifications: ArrayList<NotificationSetting>)
    }
}
