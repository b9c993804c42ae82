/*
 * StatisticsNewDao reads and writes these rows. The id is a plain key the caller chooses, not
 * assigned by the database, and saving an existing id replaces that row.
 */
package zenlarex.com.caldevo.system.entity

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * A family member of the family norm: height in centimetres, weight in kilograms, gender as
 * HumanModel.Gender's type, and the daily norm in litres.
 */
@Entity(tableName = "relatives")
class RelativeEntity {
    @PrimaryKey
    @ColumnInfo(name = "_id")
    var id: Long = 0
    var height: Double = 0.0
    var weight: Double = 0.0
    var age: Int = 0
    var gender: Int = 0
    var balance: Double = 0.0
}
