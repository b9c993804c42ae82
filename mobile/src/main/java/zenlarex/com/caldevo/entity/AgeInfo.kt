package zenlarex.com.caldevo.entity

/**
 * The day's air temperature in degrees Celsius, which raises the water balance in the heat.
 */
class AgeInfo(val value: Int)
