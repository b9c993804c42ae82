package zenlarex.com.caldevo.entity

import java.io.Serializable
import zenlarex.com.caldevo.data.repository.background.BackgroundRepository
import java.util.Date

/**
 * A training of the weekly schedule, on dayOfWeek (Calendar's 1, Sunday, to 7); date is that day
 * in the current week. Start and end are the picked times in milliseconds, null while not set.
 */
class IntakeRecord(var startTime: Long?,
                   var endTime: Long?,
                   val date: Date,
                   var sport: SportsModel?,
                   val dayOfWeek: Int) : Serializable {

    /**
     * The sport sets the extra water per minute; with none picked, a training counts as "other".
     */
    val intakeType: SportsModel
        get() = sport ?: BackgroundRepository.sports.first { it.isOther() }
}
