/*
 * Computes a daily water balance from stored profile data plus activity, meals, time zone and an
 * age-related factor, and checks entered heights and weights against fixed bounds.
 * calculateBalance reads weight, height and birth date from AppPreferences, writing defaults where
 * keys are absent. It then adds adjustments to BalanceCalculator's base and saves the raw figure
 * before normalizing it. The companion holds the defaults, the age calculation and the range
 * checks, which need no instance.
 */
package zenlarex.com.caldevo.data.system.manager.statistics

import android.util.Log
import com.shared.data.model.ZenlaRexResult
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import zenlarex.com.caldevo.prefs.PreferenceKeys
import zenlarex.com.caldevo.data.preferences.AppPreferences
import zenlarex.com.caldevo.data.system.manager.measurement.MeasurementsManager.Companion.CENTIMETRES_PER_INCH
import zenlarex.com.caldevo.entity.AgeInfo
import zenlarex.com.caldevo.entity.HumanModel
import zenlarex.com.caldevo.entity.IntakeRecord
import zenlarex.com.caldevo.entity.MealModel

class WaterLevelManager(
        val storage: AppPreferences, val intakeManager: BalanceCalculator) {

    val preferences: AppPreferences
        get() = storage

    /**
     * Outcome of checkHeight and checkWeight; NOT_SPECIFIED comes only from an exact zero.
     */
    enum class UserMeasurementState {
        LESS, MORE, CORRECT, NOT_SPECIFIED
    }

    fun calculateBalance(today: Date, ageInfo: AgeInfo?, meals: List<MealModel>?, intakeRecord: IntakeRecord?, timeZone: Long, imperial: Boolean): ZenlaRexResult {
        val gender = HumanModel.Gender.fromType(storage.getInt(PreferenceKeys.genderKey(),
                HumanModel.Gender.DEFAULT_GENDER.type))
        // A stored zero and a missing key both read as 0, so the default is written only when the
        // key is truly absent, and a stored zero stays zero.
        var weightVal = storage.getFloat(PreferenceKeys.weightKey(), 0F)
        if (weightVal == 0F) {
            if (!storage.contains(PreferenceKeys.weightKey())) {
                storage.putFloat(PreferenceKeys.weightKey(), defaultWeight(gender, storage.getBoolean(PreferenceKeys.IMPERIAL_SYSTEM, false)))
            }
            weightVal = storage.getFloat(PreferenceKeys.weightKey(), 0F)
        } else {
            weightVal = storage.getFloat(PreferenceKeys.weightKey(), 0F)
        }

        // A legacy integer height is copied into the double key, and the legacy slot is reset to
        // Int.MIN_VALUE so the copy runs once; with neither key set, the gender default is written
        // first.
        val intHeightVal = storage.getInt(PreferenceKeys.legacyHeightKey(), Int.MIN_VALUE)
        val heightVal = if (intHeightVal == Int.MIN_VALUE) {
            if (storage.contains(PreferenceKeys.heightKey())) {
                storage.getDouble(PreferenceKeys.heightKey(), 0.toDouble())
            } else {
                storage.putDouble(PreferenceKeys.heightKey(), defaultHeight(gender))
                storage.getDouble(PreferenceKeys.heightKey(), 0.toDouble())
            }
        } else {
            storage.putDouble(PreferenceKeys.heightKey(), storage.getInt(PreferenceKeys.legacyHeightKey(), 0).toDouble())
            storage.putInt(PreferenceKeys.legacyHeightKey(), Int.MIN_VALUE)
            storage.getDouble(PreferenceKeys.heightKey(), 0.toDouble())
        }

        val birthDate = storage.getLong(PreferenceKeys.birthDateKey(), -1)
        var age: Int = 0
        if (birthDate != (-1).toLong()) {
            age = yearsBetween(Date(birthDate), today)
        } else {
            age = -1
        }

        var balance = BalanceCalculator.calculateBase(weightVal, age, imperial)
        if (intakeRecord != null && intakeRecord.startTime != null) {
            val startTime = intakeRecord.startTime!!.toLong()
            val end: Long
            val minutes: Int
            // An intake with no end time counts as 90 minutes; otherwise the absolute millisecond
            // span is truncated to whole minutes.
            if (intakeRecord.endTime == null) {
                minutes = 90
            } else {
                end = intakeRecord.endTime!!
                minutes = TimeUnit.MINUTES.convert(abs(end - startTime), TimeUnit.MILLISECONDS).toInt()
            }
            // The extra amount scales with the balance built so far, so it must follow
            // calculateBase and precede the flat additions below.
            balance += BalanceCalculator.calculateExtra(balance * intakeRecord.intakeType.multiplier * minutes, imperial)
        }

        if (meals != null && BalanceCalculator.hasHeavyMeal(meals)) {
            balance += 0.2
        }

        // Adds 0.2 only for timeZone from 0 up to, but not including, 25,200,000 ms (7 hours);
        // negative offsets never qualify.
        if (timeZone in 0L until (7 * 3600000L)) {
            balance += 0.2
        }

        if (ageInfo != null) {
            var increase = 1.0
            // Under 14, which includes the unknown age -1, 26 to 35 adds 0.3, 36 to 40 adds 0.8
            // and anything above 40 keeps 1.0. Branches are tried in order, so exactly 25 adds
            // 0.0. Example: ageInfo 33 adds 0.3 at age 10 but 0.5 at age 20.
            if (age < 14) {
                when (ageInfo.value) {
                    in Int.MIN_VALUE..25 -> increase = 0.0
                    in 25..30, in 31..35 -> increase = 0.3
                    in 36..40 -> increase = 0.8
                }
            } else {
                when (ageInfo.value) {
                    in Int.MIN_VALUE..25 -> increase = 0.0
                    in 25..30 -> increase = 0.3
                    in 31..35 -> increase = 0.5
                    in 36..40 -> increase = 1.0
                    else -> increase = 1.5
                }
            }
            balance += increase
        }

        Log.d(javaClass.simpleName, "Final water balance = $balance")
        // The unnormalized balance is what gets stored; only the returned result carries the
        // normalized figure, in two of its fields.
        storage.putDouble("zenlarex.current.balance", balance)

        val normalized = BalanceCalculator.normalize(balance)
        return ZenlaRexResult(today, 0.0,
                normalized, normalized,
                0.0, 0.0)
    }

    /**
     * Treats Long.MIN_VALUE as missing, unlike the -1 used in calculateBalance, and measures
     * against the current clock; with no birth date it returns DEFAULT_AGE.
     */
    fun getAgeInYears(): Int {
        val birthDateMillis = storage.getLong(PreferenceKeys.birthDateKey(), Long.MIN_VALUE)
        if (birthDateMillis > Long.MIN_VALUE) {
            val birthDate = Date(birthDateMillis)
            val now = Date(System.currentTimeMillis())
            return yearsBetween(birthDate, now)
        }
        return DEFAULT_AGE
    }

    companion object {

        const val DEFAULT_AGE = 24

        /**
         * A gender's weight while none is stored, in kilograms; in the imperial system a whole
         * number of pounds.
         */
        fun defaultWeight(gender: HumanModel.Gender, imperial: Boolean): Float = when {
            // Any gender other than MALE gets the lower figure in both systems.
            imperial -> if (gender == HumanModel.Gender.MALE) 81.6F else 63.503F
            else -> if (gender == HumanModel.Gender.MALE) 82F else 64F
        }

        fun defaultHeight(gender: HumanModel.Gender): Double = (if (gender == HumanModel.Gender.MALE) 178 else 163).toDouble()

        /**
         * Whole years in the default time zone: the year difference, less one when the birth month
         * and day have not yet come. Born on the 15th and measured on the 10th of that month gives
         * one less; the birthday itself counts.
         */
        private fun yearsBetween(birth: Date, day: Date): Int {
            val birthDate = toCalendar(birth)
            val now = toCalendar(day)
            val year = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR)
            if (birthDate.get(Calendar.MONTH) > now.get(Calendar.MONTH) || birthDate.get(Calendar.MONTH) == now.get(Calendar.MONTH) && birthDate.get(Calendar.DAY_OF_MONTH) > now.get(Calendar.DAY_OF_MONTH)) {
                return year - 1
            } else {
                return year
            }
        }

        private fun toCalendar(date: Date): Calendar {
            val c = Calendar.getInstance()
            c.time = date
            return c
        }

        fun toCalendar(millis: Long): Calendar {
            val result = Calendar.getInstance()
            result.timeInMillis = millis
            return result
        }

        /**
         * Zero is NOT_SPECIFIED. Imperial values below CENTIMETRES_PER_INCH are LESS and those
         * above 238.6 are MORE; otherwise 1 to 240 is CORRECT, above 240 is MORE and negatives are
         * LESS.
         */
        fun checkHeight(value: Int, imperial: Boolean): UserMeasurementState {
            if (value == 0) return UserMeasurementState.NOT_SPECIFIED
            if (imperial) {
                if (value.toDouble() < CENTIMETRES_PER_INCH) return UserMeasurementState.LESS
                if (value.toDouble() > 238.6) return UserMeasurementState.MORE
                return UserMeasurementState.CORRECT
            }
            if (value > 0) {
                if (value <= 240) return UserMeasurementState.CORRECT
                return UserMeasurementState.MORE
            }
            return UserMeasurementState.LESS
        }

        /**
         * Zero is NOT_SPECIFIED; the accepted range is 1 to 300 when imperial and 1 to 136
         * otherwise, with values below it LESS and above it MORE.
         */
        fun checkWeight(value: Float, imperial: Boolean): UserMeasurementState {
            if (value == 0F) return UserMeasurementState.NOT_SPECIFIED
            if (imperial) {
                if (value.toDouble() < 1.0) return UserMeasurementState.LESS
                if (value.toDouble() > 300.0) return UserMeasurementState.MORE
                return UserMeasurementState.CORRECT
            }
            if (value < 1) return UserMeasurementState.LESS
            if (value > 136) return UserMeasurementState.MORE
            return UserMeasurementState.CORRECT
        }
    }

}
