/*
 * A static catalogue shared by the whole app: sports carry a per-minute water ratio, and
 * backgrounds map a country or season type to three drawable layers. Both lists are built once,
 * when the object is first used, and are never changed afterwards, so every caller sees the same
 * instances. Nothing here reads preferences or the date.
 */
package zenlarex.com.caldevo.data.repository.background

import com.zenlarex.R
import zenlarex.com.caldevo.entity.BackgroundModel
import zenlarex.com.caldevo.entity.SportsModel

/**
 * The fixed lists of the app: the sports a training can be, with the extra water each needs per
 * minute as a share of the day's base balance, and the main screen's backgrounds by country and
 * season.
 */
object BackgroundRepository {

    /**
     * Each id equals the sport's position in the list, from 0 to 38, so an id can index sports
     * directly; a new sport keeps this true only if it is appended with the next id. Entries run
     * in blocks by type: swimming 0 to 5, walking and running 6 to 11, competitions 12 to 21,
     * exercises 22 to 33, winter 34 to 37, and OTHER alone at 38 with type NONE. Ratios range from
     * 0.001 for calm walking to 0.006 for the hardest sports, such as fast running, boxing and
     * crossfit.
     */
    val sports: List<SportsModel> = listOf(
            SportsModel(0, SportsModel.SportType.SWIMMING, SportsModel.Sport.SWIMMING, 0.004),
            SportsModel(1, SportsModel.SportType.SWIMMING, SportsModel.Sport.FAST_SWIMMING, 0.006),
            SportsModel(2, SportsModel.SportType.SWIMMING, SportsModel.Sport.WATER_AEROBICS, 0.003),
            SportsModel(3, SportsModel.SportType.SWIMMING, SportsModel.Sport.WATER_SKIING, 0.004),
            SportsModel(4, SportsModel.SportType.SWIMMING, SportsModel.Sport.WATER_POLO, 0.005),
            SportsModel(5, SportsModel.SportType.SWIMMING, SportsModel.Sport.DIVING, 0.003),
            SportsModel(6, SportsModel.SportType.WALKING, SportsModel.Sport.CALM_WALKING, 0.001),
            SportsModel(7, SportsModel.SportType.WALKING, SportsModel.Sport.WALKING, 0.002),
            SportsModel(8, SportsModel.SportType.WALKING, SportsModel.Sport.NORDIC_WALKING, 0.003),
            SportsModel(9, SportsModel.SportType.WALKING, SportsModel.Sport.JOGGING, 0.004),
            SportsModel(10, SportsModel.SportType.WALKING, SportsModel.Sport.FAST_RUN, 0.006),
            SportsModel(11, SportsModel.SportType.WALKING, SportsModel.Sport.RUN_UP_STAIRS, 0.005),
            SportsModel(12, SportsModel.SportType.COMPETITION, SportsModel.Sport.FOOTBALL, 0.005),
            SportsModel(13, SportsModel.SportType.COMPETITION, SportsModel.Sport.HOCKEY, 0.005),
            SportsModel(14, SportsModel.SportType.COMPETITION, SportsModel.Sport.BASKETBALL, 0.005),
            SportsModel(15, SportsModel.SportType.COMPETITION, SportsModel.Sport.VOLLEYBALL, 0.004),
            SportsModel(16, SportsModel.SportType.COMPETITION, SportsModel.Sport.TENNIS, 0.005),
            SportsModel(17, SportsModel.SportType.COMPETITION, SportsModel.Sport.BADMINTON, 0.004),
            SportsModel(18, SportsModel.SportType.COMPETITION, SportsModel.Sport.TABLE_TENNIS, 0.003),
            SportsModel(19, SportsModel.SportType.COMPETITION, SportsModel.Sport.WRESTLING, 0.005),
            SportsModel(20, SportsModel.SportType.COMPETITION, SportsModel.Sport.BOXING, 0.006),
            SportsModel(21, SportsModel.SportType.COMPETITION, SportsModel.Sport.MIXED_FIGHTS, 0.006),
            SportsModel(22, SportsModel.SportType.EXERCISES, SportsModel.Sport.AVERAGE_JUMP_ROPE, 0.005),
            SportsModel(23, SportsModel.SportType.EXERCISES, SportsModel.Sport.STRENGTH_TRAINING, 0.004),
            SportsModel(24, SportsModel.SportType.EXERCISES, SportsModel.Sport.STRETCHING, 0.002),
            SportsModel(25, SportsModel.SportType.EXERCISES, SportsModel.Sport.YOGA, 0.002),
            SportsModel(26, SportsModel.SportType.EXERCISES, SportsModel.Sport.BICYCLE_TRAINING, 0.004),
            SportsModel(27, SportsModel.SportType.EXERCISES, SportsModel.Sport.INTERVAL_CARDIO_TRAINING, 0.006),
            SportsModel(28, SportsModel.SportType.EXERCISES, SportsModel.Sport.TRX, 0.004),
            SportsModel(29, SportsModel.SportType.EXERCISES, SportsModel.Sport.WORKOUT, 0.004),
            SportsModel(30, SportsModel.SportType.EXERCISES, SportsModel.Sport.CROSSFIT, 0.006),
            SportsModel(31, SportsModel.SportType.EXERCISES, SportsModel.Sport.GYMNASTICS, 0.003),
            SportsModel(32, SportsModel.SportType.EXERCISES, SportsModel.Sport.LOW_DANCING, 0.002),
            SportsModel(33, SportsModel.SportType.EXERCISES, SportsModel.Sport.HIGH_DANCING, 0.004),
            SportsModel(34, SportsModel.SportType.WINTER, SportsModel.Sport.SKATING, 0.003),
            SportsModel(35, SportsModel.SportType.WINTER, SportsModel.Sport.SKIING, 0.004),
            SportsModel(36, SportsModel.SportType.WINTER, SportsModel.Sport.CROSS_COUNTRY_SKIING, 0.005),
            SportsModel(37, SportsModel.SportType.WINTER, SportsModel.Sport.MOUNTAINEERING, 0.005),
            SportsModel(38, SportsModel.SportType.NONE, SportsModel.Sport.OTHER, 0.003))

    /**
     * There is one entry per background type. Every entry shares the same top layer and differs
     * only in its middle and bottom pair, taken from five sets: spring, summer, autumn, winter and
     * sand. DEFAULT reuses the summer pair, RUSSIA the winter pair and SAUDI_ARABIA the only sand
     * pair. Ukraine and Georgia each get one entry per season, so the two countries look the same
     * in any given season.
     */
    private val backgroundModels = listOf(
            BackgroundModel(BackgroundModel.Type.DEFAULT, R.drawable.bg_top, R.drawable.bg_middle_summer, R.drawable.bg_bottom_summer),
            BackgroundModel(BackgroundModel.Type.RUSSIA, R.drawable.bg_top, R.drawable.bg_middle_winter, R.drawable.bg_bottom_winter),
            BackgroundModel(BackgroundModel.Type.UKRAINE_SPRING, R.drawable.bg_top, R.drawable.bg_middle_spring, R.drawable.bg_bottom_spring),
            BackgroundModel(BackgroundModel.Type.UKRAINE_SUMMER, R.drawable.bg_top, R.drawable.bg_middle_summer, R.drawable.bg_bottom_summer),
            BackgroundModel(BackgroundModel.Type.UKRAINE_AUTUMN, R.drawable.bg_top, R.drawable.bg_middle_autumn, R.drawable.bg_bottom_autumn),
            BackgroundModel(BackgroundModel.Type.UKRAINE_WINTER, R.drawable.bg_top, R.drawable.bg_middle_winter, R.drawable.bg_bottom_winter),
            BackgroundModel(BackgroundModel.Type.GEORGIA_SPRING, R.drawable.bg_top, R.drawable.bg_middle_spring, R.drawable.bg_bottom_spring),
            BackgroundModel(BackgroundModel.Type.GEORGIA_SUMMER, R.drawable.bg_top, R.drawable.bg_middle_summer, R.drawable.bg_bottom_summer),
            BackgroundModel(BackgroundModel.Type.GEORGIA_AUTUMN, R.drawable.bg_top, R.drawable.bg_middle_autumn, R.drawable.bg_bottom_autumn),
            BackgroundModel(BackgroundModel.Type.GEORGIA_WINTER, R.drawable.bg_top, R.drawable.bg_middle_winter, R.drawable.bg_bottom_winter),
            BackgroundModel(BackgroundModel.Type.SAUDI_ARABIA, R.drawable.bg_top, R.drawable.bg_middle_sand, R.drawable.bg_bottom_sand))

    /**
     * Returns the shared list itself, not a copy; as a read-only List it offers no way to change
     * it.
     */
    fun getBackgroundModels(): List<BackgroundModel> = backgroundModels
}
