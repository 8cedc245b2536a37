/*
 * Wraps the in-app billing helper for the five credit items. The constructor starts setup, and a
 * successful setup queries the inventory. Owned or newly bought items are reported to callback and
 * then consumed asynchronously, so an item is reported when found or bought and again when its
 * consumption succeeds. launchPurchase starts a purchase flow, and handleActivityResult passes
 * activity results to the helper.
 */
package ru.brironor.main;

import android.content.Intent;

public class BillingManager {
    ru.brironor.core.IabHelper billing;
    ru.brironor.core.OnConsumeFinishedListener consumeListener;
    ru.brironor.core.OnIabPurchaseFinishedListener purchaseListener;
    public BillingCallback callback;
    ru.brironor.core.QueryInventoryFinishedListener  inventoryListener;
    /**
     * Request code handed to launchPurchaseFlow for every purchase.
     */
    private final int requestCode = 1001;
    final String[] creditItems = {"credits_item_1", "credits_item_2", "credits_item_3", "credits_item_4", "credits_item_5"};
    public BillingManager(){

         inventoryListener = new InventoryListener(this);
         purchaseListener = new PurchaseListener(this);
         consumeListener = new ConsumeListener(this);
        billing = new ru.brironor.core.IabHelper(GameApp.activity, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        // The listeners are built first because the setup listener reads inventoryListener from
        // this manager.
        billing.startSetup(new SetupFinishedListener(this));

    }

    public void dispose(){
        if (billing != null) {
            billing.dispose();
        }
        billing = null;
    }

    public void notifyCallback(String itemLabel, String amount){
        if(callback != null){
            callback.onResult(itemLabel, amount);
        }
    }
    public boolean handleActivityResult(int request, int response, Intent intent){
        return billing.handleActivityResult(request, response, intent);
    }

    public void launchPurchase(String itemLabel, String developerInfo){
        billing.launchPurchaseFlow(GameApp.activity, itemLabel, requestCode, purchaseListener, developerInfo);
    }
}
