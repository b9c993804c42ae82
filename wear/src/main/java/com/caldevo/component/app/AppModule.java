/*
 * Holds no state; the component builder creates one by default for PreferencesProvider.
 */
package com.caldevo.component.app;

public final class AppModule {
}
