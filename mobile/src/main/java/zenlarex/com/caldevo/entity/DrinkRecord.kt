package zenlarex.com.caldevo.entity

import java.io.Serializable
import java.util.Date

/**
 * One drink taken: value in millilitres, valueConverted = value * ratio, the water it counts for.
 * id is the stored row, null until the record is saved.
 */
class DrinkRecord(val drink: DrinkModel,
                  val value: Double,
                  val valueConverted: Double,
                  val date: Date,
                  val ratio: Double,
                  val activity: ActivityModel.ActivityType = ActivityModel.ActivityType.NONE,
                  var id: Long? = null) : Serializable
