/*
 * Handles the end of a purchase flow. Failures are logged and dropped; a successful purchase is
 * reported through notifyCallback and then consumed asynchronously.
 */
package ru.brironor.main;

class PurchaseListener implements ru.brironor.core.OnIabPurchaseFinishedListener {
    final BillingManager manager;

    PurchaseListener(BillingManager billingManager) {
        manager = billingManager;
    }

    @Override
    public void onIabPurchaseFinished(ru.brironor.core.IabResult result, ru.brironor.core.Purchase purchase) {
        if (result.isFailure()) {
            GameApp.logger.log("OnIabPurchaseFinished; Error: " + result.getMessage());
            return;
        } else if (0 < manager.creditItems.length) {
            if (purchase.getSku().equalsIgnoreCase(manager.creditItems[0])) {
            }
            GameApp.logger.log("OnIabPurchaseFinished; Item: "+ purchase.getSku());
            manager.notifyCallback(purchase.getSku(), purchase.getPayload());
            manager.billing.consumeAsync(purchase, manager.consumeListener);
        }
    }
}
