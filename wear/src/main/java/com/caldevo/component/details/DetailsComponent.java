/*
 * Contract whose build() returns a new BalancePresenter on every call in DaggerAppComponent.
 */
package com.caldevo.component.details;

import com.caldevo.presentation.balance.BalancePresenter;

public interface DetailsComponent {
	BalancePresenter build();
}
