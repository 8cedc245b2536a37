/*
 * Handles the inventory query started after billing setup, recovering a credit item that was
 * bought but not yet consumed.
 */
package ru.brironor.main;

class InventoryListener implements ru.brironor.core.QueryInventoryFinishedListener {
    final BillingManager manager;

    InventoryListener(BillingManager billingManager) {
        manager = billingManager;
    }

    @Override
    public void onQueryInventoryFinished(ru.brironor.core.IabResult result, ru.brironor.core.Inventory inventory) {
        if (!result.isFailure()){
            // Items are checked in creditItems order and the loop stops at the first owned one.
            // Only one item is reported and consumed per query; any others wait for a later query.
            for (int i = 0; i < manager.creditItems.length; i++) {
                ru.brironor.core.Purchase  purchase = inventory.getPurchase(manager.creditItems[i]);
                if (purchase != null) {
                    GameApp.logger.log("QueryInventoryFinished; haveItem: " + purchase.getSku());

                    manager.notifyCallback(purchase.getSku(), purchase.getPayload());
                    // ConsumeListener reports the item again once the consume succeeds.
                    manager.billing.consumeAsync(purchase, manager.consumeListener);
                    break;
                }
            }
        }
        else {
            GameApp.logger.log("QueryInventoryFinished; Error: " + result.getMessage());
        }
    }
}
