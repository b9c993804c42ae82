/*
 * Asks for the weekly balance by sending the /weeklyBalanceRequest path through the wearable
 * connection; nothing is returned to the caller.
 */
package com.caldevo.wear.balance;

import com.app.data.wear.WearableConnection;

public final class WeeklyBalanceRequest {

    public final WearableConnection wearableManager;

    public WeeklyBalanceRequest(WearableConnection wearableManager) {
        this.wearableManager = wearableManager;
    }

    public final void requestWeeklyBalance() {
        wearableManager.sendRequest("/weeklyBalanceRequest");
    }
}
