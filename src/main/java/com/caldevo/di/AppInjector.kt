package com.caldevo.di

import com.caldevo.component.app.AppComponent
import com.caldevo.component.balance.BalanceComponent
import com.caldevo.component.main.MainComponent
import com.caldevo.component.screen.ScreenComponent
import com.caldevo.model.Drink

class AppInjector {

    companion object {
        private var sInstance: AppInjector? = null
        private val lock = Any()

        fun getInstance(): AppInjector {
            if (sInstance == null) {
                synchronized(lock) {
                    // The second check inside the lock stops two callers that both saw null from
                    // each creating an instance.
                    if (sInstance == null) {
                        sInstance =
                            AppInjector()
                    }
                }
            }
            return sInstance!!
        }
    }

    lateinit var appComponent: AppComponent

    private var component: BalanceComponent? = null

    /**
     * Each call builds a new ScreenComponent for the given drink on top of the shared
     * BalanceComponent.
     */
    fun buildComponent(balance: Drink): ScreenComponent {
        return getComponent().screenBuilder.drink(balance).build()
    }

    /**
     * appComponent must be assigned before the first call, or the lateinit access throws. The
     * first balanceComponent is cached, so all later callers share it.
     */
    fun getComponent(): BalanceComponent {
        if (component == null) {
            component = appComponent.balanceComponent
        }
        return component!!
    }

    fun getSubcomponent(): MainComponent {
        return getComponent().detailsComponent
    }

}
