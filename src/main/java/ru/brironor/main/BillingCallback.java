/*
 * Receiver that BillingManager.notifyCallback calls with each reported item label and payload
 * string.
 */
package ru.brironor.main;

public abstract class BillingCallback {
    final BillingManager manager;

    public BillingCallback(BillingManager billingManager) {
        manager = billingManager;
    }

    public abstract void onResult(String itemLabel, String amount);
}
