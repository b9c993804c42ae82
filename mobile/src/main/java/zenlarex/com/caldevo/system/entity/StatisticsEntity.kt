/*
 * The id stays null until the record is inserted, so SQLite assigns the key. getDay selects these
 * rows by drinkBalanceEntity, not by date.
 */
package zenlarex.com.caldevo.system.entity

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * A stored drink record: value and waterValue in millilitres, replenishmentCoefficient the drink's
 * ratio, date the moment it was drunk, drinkBalanceEntity the start of its day, the key of the
 * day's balance row.
 */
@Entity(tableName = "statisticNew")
class StatisticsEntity {
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null
    var drinkId: Int = 0
    var date: Long = 0
    var replenishmentCoefficient: Double = 0.0
    var value: Double = 0.0
    var waterValue: Double = 0.0
    var activityType: Int = 0
    var drinkBalanceEntity: Long = 0
}
