/*
 * Bed and wake times, each nullable and mutable, Serializable like the other entities.
 */
package zenlarex.com.caldevo.entity

import java.io.Serializable

class SleepModel(var bedTime: Long?, var wakeTime: Long?) : Serializable
