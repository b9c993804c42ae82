/*
 * Picks background artwork models by type from the repository's static list and tells the current
 * season from the device calendar. Both live in the companion, so callers need no instance. Each
 * lookup scans the list from BackgroundRepository.getBackgroundModels() and takes the first match.
 * If no model has the requested type, the lookup throws NoSuchElementException.
 */
package zenlarex.com.caldevo.data.system.manager.today

import java.util.Calendar
import zenlarex.com.caldevo.data.repository.background.BackgroundRepository
import zenlarex.com.caldevo.entity.BackgroundModel

class TodayBackgroundManager(private val dataRepository: BackgroundRepository) {

    companion object {

        fun findRussiaModel(): BackgroundModel = BackgroundRepository.getBackgroundModels().first { it.type == BackgroundModel.Type.RUSSIA }

        fun findDefaultModel(): BackgroundModel = BackgroundRepository.getBackgroundModels().first { it.type == BackgroundModel.Type.DEFAULT }

        /**
         * The Russia and default lookups are this same search with a fixed type; when types
         * repeat, the earliest entry in the list wins.
         */
        fun findModel(type: BackgroundModel.Type): BackgroundModel =
                BackgroundRepository.getBackgroundModels().first { it.type == type }

        /**
         * Reads the month from a Calendar in the default time zone and locale: December to
         * February are winter, March to May spring, June to August summer, September to November
         * autumn.
         */
        fun getCurrentSeason(): Season {
            val cal = Calendar.getInstance()
            // MONTH is zero-based, so the branches compare against Calendar constants rather than
            // 1 to 12; any value outside the twelve constants falls to summer.
            val month = cal.get(Calendar.MONTH)
            return when (month) {
                Calendar.JANUARY, Calendar.FEBRUARY -> Season.WINTER
                Calendar.MARCH -> Season.SPRING
                Calendar.APRIL, Calendar.MAY -> Season.SPRING
                Calendar.JUNE, Calendar.JULY -> Season.SUMMER
                Calendar.AUGUST -> Season.SUMMER
                Calendar.SEPTEMBER, Calendar.OCTOBER, Calendar.NOVEMBER -> Season.AUTUMN
                Calendar.DECEMBER -> Season.WINTER
                else -> Season.SUMMER
            }
        }
    }

    enum class Season {
        WINTER,
        SPRING,
        SUMMER,
        AUTUMN
    }
}
