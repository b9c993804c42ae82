/*
 * Supplies the app's private SharedPreferences to the component. Each get() takes the context from
 * the wrapped provider, opens the preferences file by its fixed name and returns it. The component
 * wraps this factory in DoubleCheck, so get() runs once per component and the storage singleton is
 * built on that result.
 */
package com.caldevo.component.app;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class PreferencesProvider implements Factory {

    private final AppModule module;
    private final Provider<Context> contextProvider;

    public PreferencesProvider(AppModule module, Provider<Context> provider) {
        this.module = module;
        this.contextProvider = provider;
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        Intrinsics.checkParameterIsNotNull(context, "context");
        // MODE_PRIVATE keeps the file readable only by this app.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.zenlarex", Context.MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "context.getSharedPrefere\u2026ID, Context.MODE_PRIVATE)");
        // Dagger's guard throws NullPointerException with this message instead of returning null.
        return Preconditions.checkNotNull(sharedPreferences, "Cannot return null from a non-@Nullable @Provides method");
    }
}
