/*
 * Describes one sport entry for the lists built on BaseDrinkModel: an id, a private category, the
 * sport and a per-minute coefficient. The two nested enums turn a sport or a category into its
 * string resource. The overrides answer the base class through those enums, so callers get titles
 * and the category id without reaching the category field.
 */
package zenlarex.com.caldevo.entity

import com.zenlarex.R
import java.io.Serializable

/**
 * As a data class, equals and hashCode cover all four constructor values, the coefficient
 * included, while the category is read only through getTypeId and getTypeTitleRes.
 */
data class SportsModel(
    val id: Int,
    private val type: SportType,
    val sport: Sport,
    val coefficientPerMinute: Double
): BaseDrinkModel(), Serializable{

    /**
     * OTHER is the one constant that isOther reports as true.
     */
    enum class Sport {
        SWIMMING, FAST_SWIMMING, WATER_AEROBICS, WATER_SKIING, WATER_POLO, DIVING,
        CALM_WALKING, WALKING, NORDIC_WALKING,
        JOGGING, FAST_RUN, RUN_UP_STAIRS,
        FOOTBALL, HOCKEY, BASKETBALL, VOLLEYBALL, TENNIS, BADMINTON, TABLE_TENNIS, WRESTLING, BOXING, MIXED_FIGHTS,
        AVERAGE_JUMP_ROPE, STRENGTH_TRAINING, STRETCHING, YOGA, BICYCLE_TRAINING,
        INTERVAL_CARDIO_TRAINING, TRX, WORKOUT, CROSSFIT, GYMNASTICS,
        LOW_DANCING, HIGH_DANCING, SKATING, SKIING, CROSS_COUNTRY_SKIING, MOUNTAINEERING, OTHER;

        /**
         * The when has no else branch, so a constant added to Sport fails to compile until it gets
         * its string resource here.
         */
        fun titleRes(): Int {
            return when(this) {
                SWIMMING -> R.string.sports_swimming
                FAST_SWIMMING -> R.string.sports_fast_swimming
                WATER_AEROBICS -> R.string.sports_water_aerobics
                WATER_SKIING -> R.string.sports_water_skiing
                WATER_POLO -> R.string.sports_water_polo
                DIVING -> R.string.sports_diving
                CALM_WALKING -> R.string.sports_calm_waking
                WALKING -> R.string.sports_walking
                NORDIC_WALKING -> R.string.sports_nordic_walking
                JOGGING -> R.string.sports_jogging
                FAST_RUN -> R.string.sports_fast_run
                RUN_UP_STAIRS -> R.string.sports_run_up_stairs
                FOOTBALL -> R.string.sports_football
                HOCKEY -> R.string.sports_hockey
                BASKETBALL -> R.string.sports_basketball
                VOLLEYBALL -> R.string.sports_volleyball
                TENNIS -> R.string.sports_tennis
                BADMINTON -> R.string.sports_badminton
                TABLE_TENNIS -> R.string.sports_table_tennis
                WRESTLING -> R.string.sports_wrestling
                BOXING -> R.string.sports_boxing
                MIXED_FIGHTS -> R.string.sports_mixed_fights
                AVERAGE_JUMP_ROPE -> R.string.sports_average_jump_rope
                STRENGTH_TRAINING -> R.string.sports_strength_training
                STRETCHING -> R.string.sports_stretching
                BICYCLE_TRAINING -> R.string.sports_bicycle_training
                INTERVAL_CARDIO_TRAINING -> R.string.sports_interval_cardio_training
                TRX -> R.string.sports_trx
                WORKOUT -> R.string.sports_workout
                CROSSFIT -> R.string.sports_crossfit
                YOGA -> R.string.sports_yoga
                GYMNASTICS -> R.string.sports_gymnastics
                LOW_DANCING -> R.string.sports_dancing_low_intensity
                HIGH_DANCING -> R.string.sports_dancing_high_intensity
                SKATING -> R.string.sports_skating
                SKIING -> R.string.sports_skiing
                CROSS_COUNTRY_SKIING -> R.string.sports_cross_country_skiing
                MOUNTAINEERING -> R.string.sports_mountaineering
                OTHER -> R.string.sports_other
            }
        }
    }

    /**
     * Order matters: getTypeId returns the ordinal, so NONE is 0, SWIMMING 1 and WINTER 5, and
     * inserting or reordering constants changes those ids.
     */
    enum class SportType {
        NONE, SWIMMING, WALKING, COMPETITION, EXERCISES, WINTER;

        /**
         * NONE gets R.string.empty rather than a category name, and as in Sport.titleRes the
         * else-less when forces a branch for every new constant.
         */
        fun titleRes(): Int {
            return when(this) {
                NONE -> R.string.empty
                SWIMMING -> R.string.sports_category_swimming
                WALKING -> R.string.sports_category_walking
                COMPETITION -> R.string.sports_category_competition
                EXERCISES -> R.string.sports_category_excercises
                WINTER -> R.string.sports_category_winter
            }
        }
    }

    /**
     * The base class's identifier is the constructor id unchanged.
     */
    override val modelId: Int
        get() = id

    /**
     * The extra water per minute of this sport, as a share of the day's base balance.
     */
    val multiplier: Double
        get() = coefficientPerMinute

    /**
     * Delegates to Sport.titleRes, so FAST_RUN gives R.string.sports_fast_run.
     */
    override fun getSportTitleRes(): Int = sport.titleRes()

    /**
     * True only for Sport.OTHER, whatever the category.
     */
    override fun isOther(): Boolean = sport == Sport.OTHER

    /**
     * Widened from the enum ordinal, so a COMPETITION category gives 3L.
     */
    override fun getTypeId(): Long = type.ordinal.toLong()

    /**
     * Resolved through SportType.titleRes, so a NONE category yields R.string.empty.
     */
    override fun getTypeTitleRes(): Int = type.titleRes()
}
