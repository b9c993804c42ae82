/*
 * Holds one process-wide injector that hands out dependency-graph components and registers
 * presenter plumbing with MvpRegistry. The single instance comes from getInstance. appComponent
 * must be assigned before any component getter runs, because the BalanceComponent is read from it
 * lazily on first use and then cached. Screen and main components are then derived from that
 * cached BalanceComponent. init registers view-state providers keyed by presenter class and
 * binders keyed by view class.
 */
package com.caldevo.di

import com.caldevo.component.app.AppComponent
import com.caldevo.component.balance.BalanceComponent
import com.caldevo.component.main.MainComponent
import com.caldevo.component.screen.ScreenComponent
import com.caldevo.model.Drink
import com.caldevo.presentation.balance.BalancePresenter
import com.caldevo.presentation.balance.BalancePresenterProvider
import com.caldevo.statistics.StatisticsPresenterProvider
import com.caldevo.statistics.WeeklyBalancePresenter
import com.caldevo.ui.addition.DrinkAdditionActivity
import com.caldevo.ui.addition.DrinkAdditionPresenterFactory
import com.caldevo.ui.main.MainActivity
import com.caldevo.ui.main.MainPresenterBinder
import com.caldevo.ui.stats.WeeklyStatsFragment
import com.caldevo.ui.stats.WeeklyStatsPresenterBinder
import com.caldevo.watch.WatchPresenter
import com.caldevo.watch.WatchPresenterFactory
import com.caldevo.watch2.WatchAppPresenter
import com.caldevo.watch2.WatchAppPresenterProvider
import com.telbelix.MvpRegistry

class AppInjector {

    companion object {
        private var sInstance: AppInjector? = null
        private val lock = Any()

        /**
         * Double-checked locking: the outer null check skips the lock once the instance exists,
         * and the inner check stops two threads that both passed the outer check from each
         * creating an instance.
         */
        fun getInstance(): AppInjector {
            if (sInstance == null) {
                synchronized(lock) {
                    if (sInstance == null) {
                        sInstance =
                            AppInjector()
                    }
                }
            }
            return sInstance!!
        }
    }

    /**
     * Must be set before getComponent, buildComponent or getSubcomponent is called; reading it
     * while unset throws UninitializedPropertyAccessException.
     */
    lateinit var appComponent: AppComponent

    private var component: BalanceComponent? = null

    /**
     * Each call builds a fresh ScreenComponent seeded with the given drink, while the parent
     * BalanceComponent stays shared.
     */
    fun buildComponent(balance: Drink): ScreenComponent {
        return getComponent().screenBuilder.setInput(balance).build()
    }

    fun getComponent(): BalanceComponent {
        if (component == null) {
            component = appComponent.balanceComponent
        }
        return component!!
    }

    fun getSubcomponent(): MainComponent {
        return getComponent().detailsComponent
    }

    /**
     * Registers the view states and presenter binders that the app ships, as moxy-compiler would.
     */
    fun init() {
        MvpRegistry.registerViewState(WatchPresenter::class.java, WatchPresenterFactory())
        MvpRegistry.registerViewState(WatchAppPresenter::class.java, WatchAppPresenterProvider())
        MvpRegistry.registerViewState(WeeklyBalancePresenter::class.java, StatisticsPresenterProvider())
        MvpRegistry.registerViewState(BalancePresenter::class.java, BalancePresenterProvider())
        MvpRegistry.registerBinder(MainActivity::class.java, MainPresenterBinder())
        MvpRegistry.registerBinder(DrinkAdditionActivity::class.java, DrinkAdditionPresenterFactory())
        MvpRegistry.registerBinder(WeeklyStatsFragment::class.java, WeeklyStatsPresenterBinder())
    }

}
