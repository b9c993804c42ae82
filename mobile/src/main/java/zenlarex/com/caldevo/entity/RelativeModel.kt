package zenlarex.com.caldevo.entity

import java.io.Serializable

/**
 * A family member of the family norm: height in centimetres, weight in kilograms, balance in
 * litres.
 */
class RelativeModel(var id: Long,
                    var height: Double,
                    var weight: Double,
                    var age: Int,
                    var gender: HumanModel.Gender,
                    var balance: Double) : Serializable
