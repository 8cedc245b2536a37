/*
 * Starts buying one credit item whose sku is built from level, with the shared developer payload;
 * for example, level 3 gives credits_item_3.
 */
package ru.brironor.main;

class PurchaseRunnable implements Runnable {
    final GameActivity activity;
    final int level;

    PurchaseRunnable(GameActivity gameactivity, int i) {
        activity = gameactivity;
        level = i;
    }

    public void run() {
        GameApp.logger.log("Begin purchase: credits_item_" + level);
        GameApp.billing.launchPurchase("credits_item_" + level, GameApp.developerPayload);
        GameApp.logger.log("REQUEST TO GOOGLE -->");
        GameApp.logger.log("     ^v^v^v^v^v      ");
    }
}
