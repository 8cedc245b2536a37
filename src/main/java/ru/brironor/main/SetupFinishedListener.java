/*
 * Runs when billing setup ends. On failure it only logs; on success it starts the inventory query
 * that recovers unconsumed credit items.
 */
package ru.brironor.main;

class SetupFinishedListener implements ru.brironor.core.OnIabSetupFinishedListener {
    final BillingManager manager;

    SetupFinishedListener(BillingManager billingManager) {
        manager = billingManager;
    }

    @Override
    public void onIabSetupFinished(ru.brironor.core.IabResult result) {
        if(!result.isSuccess()){
            GameApp.logger.log("onIabSetupFinished; Error: " + result.getMessage());
        }
        else {
            manager.billing.queryInventoryAsync(manager.inventoryListener);
        }
    }
}
