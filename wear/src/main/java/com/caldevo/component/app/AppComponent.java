/*
 * Root component contract: its builder needs an Android Context before build(), and the component
 * then hands out balance subcomponents.
 */
package com.caldevo.component.app;

import android.content.Context;

import com.caldevo.component.balance.BalanceComponent;

public interface AppComponent {
	BalanceComponent getBalanceComponent();

	interface AppComponentBuilder {
		AppComponentBuilder setContext(Context context);

		AppComponent build();
	}
}
