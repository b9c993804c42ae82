/*
 * A thanks entry: a title and its description.
 */
package zenlarex.com.caldevo.presentation.settings.about.gratitudes.list

class GratitudeItem(val title: String, val description: String)
