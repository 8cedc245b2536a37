/*
 * Handles the end of an asynchronous consume. On success it reports the item's sku and payload
 * through notifyCallback; on failure it only logs.
 */
package ru.brironor.main;

class ConsumeListener implements ru.brironor.core.OnConsumeFinishedListener {
    final BillingManager manager;

    ConsumeListener(BillingManager billingManager) {
        manager = billingManager;
    }

    @Override
    public void onConsumeFinished(ru.brironor.core.Purchase purchase, ru.brironor.core.IabResult result) {
        if(result.isSuccess()){
            GameApp.logger.log("OnConsumeFinished; Item: " + purchase.getSku());
            // This is a second report for the item, after the one made when it was found or
            // bought.
            manager.notifyCallback(purchase.getSku(), purchase.getPayload());
        }
        else{
            GameApp.logger.log("OnConsumeFinished; Error: "+ result.getMessage());
        }
    }
}
