/*
 * Sets the app graph's wearableHandheldInteractor on the watch service when inject is called.
 */
package zenlarex.com.caldevo.di

import zenlarex.com.caldevo.system.wearable.WearableService

/**
 * Lives while the watch's service runs; hands it the app's one WearableHandheldInteractor.
 */
class WearableComponent(private val app: AppComponent) {

    fun inject(service: WearableService) {
        service.wearableHandheldInteractor = app.wearableHandheldInteractor
    }
}
