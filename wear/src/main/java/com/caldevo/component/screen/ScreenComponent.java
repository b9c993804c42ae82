/*
 * Contract for a component bound to one Drink: set the drink through the builder, call build(),
 * then get the WatchPresenter.
 */
package com.caldevo.component.screen;

import com.caldevo.model.Drink;
import com.caldevo.watch.WatchPresenter;

public interface ScreenComponent {
    WatchPresenter getDisplayComponent();

    interface ScreenComponentBuilder {
        ScreenComponentBuilder setInput(Drink input);

        ScreenComponent build();
    }
}
