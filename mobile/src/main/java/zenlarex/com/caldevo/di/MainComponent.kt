package zenlarex.com.caldevo.di

/**
 * The main screen's part of the graph; the screens reached from it hang here.
 */
class MainComponent(private val app: AppComponent) {

    fun aboutComponent() = AboutComponent(app)

    fun familyNormComponent() = FamilyNormComponent(app)
}
