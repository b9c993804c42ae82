/*
 * Wires every app-wide object by hand and hands out screen components. Plain vals are built
 * eagerly, in declaration order, when App creates this class, so each may only use ones declared
 * above it. The lazy ones, including the database, are built on first access. Cached screen
 * components live in nullable vars: a getter creates one on the first call and returns it until a
 * screen sets the var back to null.
 */
package zenlarex.com.caldevo.di

import android.content.Context
import android.content.SharedPreferences
import android.arch.persistence.room.Room
import android.preference.PreferenceManager
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.Router
import zenlarex.com.caldevo.data.preferences.AppPreferences
import zenlarex.com.caldevo.data.repository.DataRepository
import zenlarex.com.caldevo.data.repository.cards.CardsRepository
import zenlarex.com.caldevo.data.repository.notifications.NotificationsRepository
import zenlarex.com.caldevo.data.system.manager.ResourceManager
import zenlarex.com.caldevo.data.system.manager.statistics.BalanceCalculator
import zenlarex.com.caldevo.data.system.manager.statistics.WaterLevelManager
import zenlarex.com.caldevo.data.system.manager.units.UnitsManager
import zenlarex.com.caldevo.domain.achievements.AchievementsInteractor
import zenlarex.com.caldevo.domain.cards.CardsInteractor
import zenlarex.com.caldevo.domain.core.DataInteractor
import zenlarex.com.caldevo.domain.core.ResultInteractor
import zenlarex.com.caldevo.domain.settings.SettingsInteractor
import zenlarex.com.caldevo.domain.settings.notifications.NotificationsInteractor
import zenlarex.com.caldevo.domain.statistics.BalanceInteractor
import zenlarex.com.caldevo.domain.statistics.StatisticsInteractor
import zenlarex.com.caldevo.domain.wearable.WearableHandheldInteractor
import zenlarex.com.caldevo.entity.DrinkRecord
import zenlarex.com.caldevo.entity.IntakeRecord
import zenlarex.com.caldevo.entity.MealModel
import zenlarex.com.caldevo.entity.SleepModel
import zenlarex.com.caldevo.presentation.settings.time.TimeSettingPresenter
import zenlarex.com.caldevo.system.database.StatisticsNewDatabase
import zenlarex.com.caldevo.system.notifications.AppNotificationManager

/**
 * The phone's one graph, written by hand: the app-wide singletons, and each screen's component.
 * A screen's component is made on each call, or, where the screen clears it with `= null`, kept
 * here until then. Every accessor form below reaches the one instance that App builds.
 */
class AppComponent(val context: Context) {
    val navigatorHolder = NavigatorHolder()
    /**
     * Screens attach their navigator to this holder, and the router sends its commands through it,
     * so both must share the one instance.
     */
    val router = Router(navigatorHolder)
    val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    val resourceManager = ResourceManager(context)
    val preferences = AppPreferences(sharedPreferences)
    /**
     * Built on first use, with queries allowed on the main thread; App's reschedule call reaches
     * it at startup through notificationsInteractor.
     */
    val database: StatisticsNewDatabase by lazy {
        Room.databaseBuilder(context, StatisticsNewDatabase::class.java, "statistics_new").allowMainThreadQueries().build()
    }
    val dataRepository = DataRepository(preferences)
    val unitsManager = UnitsManager(preferences, context)
    /**
     * balanceInteractor, statisticsInteractor and dataInteractor form a lazy chain: the first read
     * of dataInteractor builds all three and opens the database.
     */
    val balanceInteractor by lazy {
        BalanceInteractor(WaterLevelManager(preferences, BalanceCalculator()), unitsManager, dataRepository, database.statisticsNewDao)
    }
    val statisticsInteractor by lazy { StatisticsInteractor(database.statisticsNewDao, balanceInteractor) }
    val dataInteractor by lazy { DataInteractor(dataRepository, statisticsInteractor) }
    val settingsInteractor = SettingsInteractor(dataRepository, resourceManager)
    val resultInteractor = ResultInteractor()
    val cardsInteractor = CardsInteractor(CardsRepository(preferences))
    val notificationsInteractor by lazy {
        NotificationsRepository(preferences).let { NotificationsInteractor(it, AppNotificationManager(context, it, dataRepository, database.statisticsNewDao), resourceManager) }
    }
    val wearableHandheldInteractor by lazy {
        WearableHandheldInteractor(context, dataInteractor, statisticsInteractor, preferences, unitsManager)
    }
    val achievementsInteractor = AchievementsInteractor(preferences)

    /**
     * The components held in these vars are reused until their screen sets them back to null.
     */
    var gratitudeComponent: GratitudeComponent? = null
    var wearableComponent: WearableComponent? = null

    var inputsComponent: InputsComponent? = null

    var cachedDrinkAdditionComponent: DrinkAdditionComponent? = null

    fun mainComponent() = MainComponent(this)

    fun appSubcomponents() = this

    fun presentation() = this

    fun settings() = SettingsComponent(this)

    fun settingsComponent() = settings()

    /**
     * The settings list's component, kept until that screen is destroyed.
     */
    var activity: SettingsComponent? = null

    /**
     * Creates the settings component once and keeps it in activity until the screen resets it to
     * null; settings() instead makes a fresh one on each call.
     */
    fun component() = activity ?: settings().also { activity = it }

    fun appComponent() = this

    fun activityComponent() = PersonalDataComponent(this)

    fun plusTimeSettingComponent(type: TimeSettingPresenter.Type, sleepModel: SleepModel?, mealModel: MealModel?, trainingModel: IntakeRecord?) =
            TimeSettingComponent(this, type, sleepModel, mealModel, trainingModel)

    /**
     * The context passed on the first call is kept inside the cached component; later calls ignore
     * their argument until the cache is cleared.
     */
    fun openGratitudeComponent(context: Context) =
            gratitudeComponent ?: GratitudeComponent(context, this).also { gratitudeComponent = it }

    fun getOrCreateWearableComponent() = wearableComponent ?: WearableComponent(this).also { wearableComponent = it }

    var slidesOnBoardingComponent: SlidesOnBoardingComponent? = null

    fun plusSlidesOnBoardingComponent(context: Context) =
            slidesOnBoardingComponent ?: SlidesOnBoardingComponent(context, this).also { slidesOnBoardingComponent = it }

    fun screensComponent() = this

    fun calculationComponent() = CalculationComponent(this)

    /**
     * Returns the cached component when present, so a different time passed later is ignored until
     * inputsComponent is reset.
     */
    fun inputsComponentForTime(time: Long) = inputsComponent ?: InputsComponent(this, time).also { inputsComponent = it }

    /**
     * Likewise, time and record only count on the call that creates the component; later calls get
     * the first one back.
     */
    fun drinkAdditionComponent(time: Long, record: DrinkRecord?) =
            cachedDrinkAdditionComponent ?: DrinkAdditionComponent(this, time, record).also { cachedDrinkAdditionComponent = it }

    companion object {
        /**
         * Renames the getter on the JVM so it does not clash with getInstance() below, which would
         * otherwise have the same signature.
         */
        @get:JvmName("instance")
        val instance: AppComponent
            get() = DIHolder.appComponent

        fun getInstance() = instance

        fun get() = instance

        val holder: AppComponent
            get() = instance

        fun component() = instance
    }
}

object DIHolder {
    /**
     * Set in App.onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var appComponent: AppComponent
}

object Injector {
    fun appComponent() = DIHolder.appComponent
}

object AppComponentHolder {
    fun get() = DIHolder.appComponent
}
