/*
 * Has no instance state, only a static DefaultMarker; DrinkListInteractor receives a new
 * LocaleConfig each time one is built.
 */
package com.caldevo.locale.config;

public final class LocaleConfig {
    public static final DefaultMarker MARKER = new DefaultMarker((byte) 0);

    public static final class DefaultMarker {

        private DefaultMarker() {

        }

        public DefaultMarker(byte b) {
            this();
        }
    }
}
