/*
 * A Serializable class with no state; its instances carry no data.
 */
package zenlarex.com.caldevo.entity

import java.io.Serializable

class DrinkGlass : Serializable
