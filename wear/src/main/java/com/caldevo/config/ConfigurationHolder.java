/*
 * Immutable holder for one LocaleConfigurator, set once in the constructor and exposed as a public
 * final field.
 */
package com.caldevo.config;

import com.caldevo.locale2.LocaleConfigurator;

/**
 * Holds the configuration manager.
 */
public final class ConfigurationHolder {
    public final LocaleConfigurator configurationManager;

    public ConfigurationHolder(LocaleConfigurator configurationManager) {
        this.configurationManager = configurationManager;
    }
}
