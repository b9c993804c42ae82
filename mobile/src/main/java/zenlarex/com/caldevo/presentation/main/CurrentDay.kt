/*
 * Holds a fixed date and an activity that is NONE until setActivity is called; the activity can be
 * read through its getter but changed only through the setter.
 */
package zenlarex.com.caldevo.presentation.main

import zenlarex.com.caldevo.entity.ActivityModel
import java.util.Date

/**
 * The drink just added today, by its time, and the activity picked for it.
 */
class CurrentDay(val date: Date) {
    private var picked = ActivityModel.ActivityType.NONE

    val activity: ActivityModel.ActivityType
        get() = picked

    fun setActivity(activity: ActivityModel.ActivityType) {
        picked = activity
    }
}
