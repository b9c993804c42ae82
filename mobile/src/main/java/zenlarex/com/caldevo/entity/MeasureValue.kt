package zenlarex.com.caldevo.entity

/**
 * A profile value in the user's units; measureUnit is the unit's string resource.
 */
class MeasureValue(val value: Int, val measureUnit: Int)
