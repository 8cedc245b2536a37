/*
 * Forwards each billing result, after logging it, to GameActivity.sendPurchase.
 */
package ru.brironor.main;

class BillingCallbackImpl extends BillingCallback {
    final GameActivity activity;

    BillingCallbackImpl( GameActivity activity1, BillingManager billingManager) {
        super(billingManager);
        activity = activity1;
    }

    @Override
    public void onResult(String itemLabel, String amount) {
        GameApp.logger.log("REPLY FROM GOOGLE <--");
        // Amount holds the purchase payload, since every billing listener passes getPayload()
        // here.
        activity.sendPurchase(itemLabel, amount);
    }
}
