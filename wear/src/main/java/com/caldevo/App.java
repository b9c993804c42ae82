/*
 * Builds the dependency graph once per process start, then initializes the injector and starts
 * crash reporting and analytics through Fabric.
 */
package com.caldevo;

import android.app.Application;

import com.caldevo.di.AppInjector;
import com.caldevo.component.app.DaggerAppComponent;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;

import io.fabric.sdk.android.Fabric;

public final class App extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        // build the application component only once
        AppInjector injector = AppInjector.Companion.getInstance();
        if (injector.appComponent == null) {
            injector.appComponent = DaggerAppComponent.builder().setContext(this).build();
        }
        // Runs on every start, after the check above has ensured the component exists.
        AppInjector.Companion.getInstance().init();
        Fabric.with(this, new Crashlytics(), new Answers());
    }
}
