/*
 * Subcomponent contract: it gives a builder for drink-bound screen components and a main component
 * for the other presenters.
 */
package com.caldevo.component.balance;

import com.caldevo.component.main.MainComponent;
import com.caldevo.component.screen.ScreenComponent;

public interface BalanceComponent {
	ScreenComponent.ScreenComponentBuilder getScreenBuilder();

	MainComponent getDetailsComponent();
}
