/*
 * Describes one background theme: its type plus three resource ids for the top, middle and bottom
 * layers of its artwork.
 */
package zenlarex.com.caldevo.entity

data class BackgroundModel(val type: Type, val topRes: Int, val midRes: Int, val bottomRes: Int) {

    enum class Type {
        DEFAULT,
        RUSSIA,
        UKRAINE_SPRING,
        UKRAINE_SUMMER,
        UKRAINE_AUTUMN,
        UKRAINE_WINTER,
        GEORGIA_SPRING,
        GEORGIA_SUMMER,
        GEORGIA_AUTUMN,
        GEORGIA_WINTER,
        SAUDI_ARABIA
    }

}
