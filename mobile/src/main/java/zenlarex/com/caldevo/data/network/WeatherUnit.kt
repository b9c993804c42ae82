/*
 * Pairs each measurement system with the lowercase string it carries as its unit.
 */
package zenlarex.com.caldevo.data.network

enum class WeatherUnit(val unit: String) {
    METRIC("metric"), IMPERIAL("imperial")
}
