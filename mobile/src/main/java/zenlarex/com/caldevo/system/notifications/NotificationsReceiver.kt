/*
 * Turns alarm broadcasts into status-bar notifications that open MainActivity. onReceive first
 * asks the notifications interactor to reschedule, then maps the action to a notification id and
 * message. For the evening action it also checks the stored daily progress. showNotification drops
 * broadcasts whose "time" extra is too far from now or falls inside the 30-minute spacing. It then
 * applies the stored language, creates the channel on O and later, and posts the notification with
 * the broadcast's extras forwarded. Shared state between calls is kept in the default shared
 * preferences: last notification time, progress, language and the enable flag.
 */
package zenlarex.com.caldevo.system.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat
import android.text.format.DateUtils
import android.util.Log

import com.locales.core.data.Languages
import com.locales.core.model.Language
import com.zenlarex.R

import zenlarex.com.caldevo.data.preferences.AppPreferences
import zenlarex.com.caldevo.data.system.manager.locale.LocaleManager
import zenlarex.com.caldevo.di.AppComponent
import zenlarex.com.caldevo.ui.main.MainActivity

class NotificationsReceiver : BroadcastReceiver() {

    companion object {
        private const val LOG_TAG = "NotificationComing"
        /**
         * 1,800,000 ms; shouldNotify rejects a notification unless more than this has passed since
         * the stored time.
         */
        private const val HALF_HOUR: Long = 1000 * 60 * 30
        /**
         * 300,000 ms; a broadcast's "time" extra may be this far from now on either side.
         */
        private const val FIVE_MINUTES: Long = 1000 * 60 * 5
    }

    private var preferences: AppPreferences? = null

    private var localeManager: LocaleManager? = null


    override fun onReceive(context: Context, intent: Intent) {
        Log.d(LOG_TAG, "action: ${intent.action}")
        // Each alarm fires once: this sets the next ones.
        AppComponent.instance.notificationsInteractor.reschedule()

        // Rescheduling has already run, so an unknown action still rearms the alarms, then gets
        // null here and shows nothing. Both two-hours actions share id 10001, so either replaces
        // the other's notification and PendingIntent.
        val idInt = when(intent.action) {
            "training_start_notification" -> 10003
            "two_hours_notification" -> 10001
            "training_end_notification" -> 10008
            "month_notification" -> 10011
            "two_hours_notification_morning" -> 10001
            "week_notification" -> 10012
            "evening_notification" -> 10010
            "weather_notification" -> 10004
            "meal_notification" -> 10002
            else -> null
        }

        val messageInt = when(intent.action) {
            "training_start_notification" -> R.string.notifications_category_message_beforeTraining
            "two_hours_notification" -> R.string.notifications_category_message_regular
            "training_end_notification" -> R.string.notifications_category_message_afterTraining
            "month_notification" -> R.string.notifications_category_message_monthly
            "two_hours_notification_morning" -> R.string.notifications_category_message_morning
            "week_notification" -> R.string.notifications_category_message_weekly
            "evening_notification" -> R.string.notifications_category_message_evening
            "weather_notification" -> R.string.notifications_category_message_hotWeather
            "meal_notification" -> R.string.notifications_category_message_meal
            else -> null
        }

        // Both lookups list the same nine actions, so they are either both null or both set.
        if (idInt != null && messageInt != null) {
            when (intent.action) {
                "evening_notification" -> {
                    // The evening message is shown when stored progress is below 0.5 or was not
                    // stored today. For example, 0.7 stored today skips it. 0.7 stored yesterday,
                    // or the -1 default time (never today), shows it.
                    val preferences = getPreferences(context)
                    val progress = preferences
                            .getDouble("zenlarex.current.percentage", 0.0)
                    val timeMs = preferences.getLong(
                            "zenlarex.current.percentage.time", -1)
                    if (progress < 0.5 || !DateUtils.isToday(timeMs)) {
                        showNotification(context, R.string.notifications_category_message_evening,
                                10010, intent.extras)
                    }
                }

                else -> {
                    showNotification(context, messageInt, idInt, intent.extras)
                }
            }
        }
    }

    private fun showNotification(context: Context, messageInt: Int, idInt: Int, extras: Bundle?) {
        // This check runs before shouldNotify because shouldNotify writes the timestamp. A stale
        // broadcast is therefore dropped without using up the 30-minute window. A Bundle lacking
        // "time" returns 0, which is far from now, so only a null Bundle skips the time check.
        if (!isNullOrRecent(extras?.getLong("time"))) return
        if (!shouldNotify(context, extras?.getLong("time"))) return
        val notificationManager = context
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val notificationIntent = Intent(context, MainActivity::class.java)
        notificationIntent.action = Intent.ACTION_MAIN
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        // The launched activity receives the alarm's extras plus start_from set to notification.
        // MAIN with LAUNCHER matches the launcher's own start intent.
        if (extras != null) notificationIntent.putExtras(extras)
        notificationIntent.putExtra("start_from", "notification")

        // Using the notification id as the request code keeps one PendingIntent per id; each
        // notification updates its extras.
        val pendingIntent = PendingIntent.getActivity(
                context,
                idInt,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // The locale is applied before any getString, so the title, message and channel texts
        // follow the stored language.
        applyLocale(context)
        val title: String = context.resources.getString(R.string.app_name)
        val message: String = context.resources.getString(messageInt)
        val color = ContextCompat.getColor(context, R.color.primaryBlue)
        val channelId: String = context.resources.getString(R.string.default_notification_channel_id)

        // Channels exist only from O. The channel is created on every notification, before the
        // builder references its id.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createChannel(context, channelId, notificationManager)
        }

        val notification = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_stat_wb_notification_icon)
                .setContentTitle(title)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setSound(soundUri)
                .setColor(color)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build()

        // Posting under an id already on screen replaces that notification rather than adding
        // another.
        notificationManager.notify(idInt, notification)
    }

    /**
     * The stored language int is used as an index into Languages.all(). When it is unset, the
     * default is the id of the entry at index 2. The context's resources are then updated in
     * place.
     */
    private fun applyLocale(context: Context) {
        val languages: List<Language> = Languages.all()
        val languageId = getPreferences(context)
                .getInt("zenlarex.language", Languages.all()[2].id)
        val language = languages[languageId].code
        val configuration = getLocaleManager(context).createConfiguration(language)
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }

    /**
     * Null means the broadcast carried no extras, and the time check passes.
     */
    private fun isNullOrRecent(timeMs: Long?): Boolean {
        return timeMs == null || isNearNow(timeMs)
    }

    private fun createChannel(context: Context, channelId: String,
                              manager: NotificationManager) {
        // Create the NotificationChannel
        val name = context.resources.getString(R.string.default_notification_channel_name)
        val description = context.resources
                .getString(R.string.default_notification_channel_description)
        val importance = NotificationManager.IMPORTANCE_DEFAULT

        val mChannel = NotificationChannel(channelId, name, importance)
        mChannel.description = description
        manager.createNotificationChannel(mChannel)
    }

    /**
     * At least 30 minutes must pass since the stored time. The -1 default makes the first call
     * pass. The broadcast's own "time" is stored rather than the current time. The result is the
     * "zenlarex.app.is.closed" flag, which defaults to false.
     */
    private fun shouldNotify(context: Context, timeMs: Long?): Boolean {
        val preferences = getPreferences(context)
        val isNotificationEnabled = preferences
                .getBoolean("zenlarex.app.is.closed", false)
        val lastNotificationTime = preferences
                .getLong("zenlarex.last.notification.time", -1)
        val currentTime = System.currentTimeMillis()
        // Example: if the stored time is 20 minutes ago, the diff is 1,200,000 ms, which is not
        // above 1,800,000, so false is returned. At 31 minutes the check passes.
        val timeDiff = currentTime - lastNotificationTime
        Log.d(LOG_TAG, "diff: $timeDiff lastNotificationTime: $lastNotificationTime curTime: $currentTime half hour: $HALF_HOUR")
        return if (timeDiff > HALF_HOUR) {
            // The window advances even when the enable flag is false, so a blocked notification
            // still delays the next one. With null timeMs nothing is stored.
            if (timeMs != null) preferences.putLong("zenlarex.last.notification.time", timeMs)
            isNotificationEnabled
        } else {
            false
        }
    }

    /**
     * Uses the absolute difference, so a time up to five minutes in the future also passes.
     * Example: 3 minutes old gives 180,000 and passes; 6 minutes old gives 360,000 and fails.
     */
    private fun isNearNow(timeMs: Long): Boolean {
        val timeDiff = System.currentTimeMillis() - timeMs
        Log.d(LOG_TAG, "diff: ${Math.abs(timeDiff)} half hour: $FIVE_MINUTES")
        return Math.abs(timeDiff) <= FIVE_MINUTES
    }

    /**
     * Every key in this class is read and written through AppPreferences over the default
     * SharedPreferences of the context.
     */
    private fun getPreferences(context: Context) = if (preferences == null) {
        AppPreferences(PreferenceManager.getDefaultSharedPreferences(context))
    } else preferences!!

    /**
     * When the field is null, builds a LocaleManager from the same preferences and the given
     * context.
     */
    private fun getLocaleManager(context: Context) = if(localeManager == null) {
        getPreferences(context).let {
            LocaleManager(it, context)
        }
    } else localeManager!!
}
