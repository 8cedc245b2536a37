package ru.brironor.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

// Stand-in for the in-app billing helper: no store is reached. Every purchase ends unpaid (a
// failure result) unless a test has called markPaid(sku); that payment is then used up by one
// purchase flow, whose purchase stays owned until consumed. Results arrive on the main looper.
public class IabHelper {
    private static final Set<String> paid = new HashSet<String>();
    private static final Inventory owned = new Inventory();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean setupDone;

    public IabHelper(Context context, String base64PublicKey) {
    }

    // Records one payment for the item (tests only)
    public static synchronized void markPaid(String sku) {
        paid.add(sku);
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        setupDone = true;
        handler.post(new Runnable() {
            public void run() {
                listener.onIabSetupFinished(new IabResult(0, "Setup successful"));
            }
        });
    }

    public void dispose() {
        setupDone = false;
    }

    // No purchase flow waits for an activity result here
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, final OnIabPurchaseFinishedListener listener, String payload) {
        final IabResult result;
        final Purchase purchase;
        synchronized (IabHelper.class) {
            if (!setupDone) {
                result = new IabResult(6, "Billing is not set up");
                purchase = null;
            } else if (!paid.remove(sku)) {
                result = new IabResult(1, "Item not paid: " + sku);
                purchase = null;
            } else {
                purchase = new Purchase(sku, payload);
                owned.purchases.put(sku, purchase);
                result = new IabResult(0, "Success");
            }
        }
        handler.post(new Runnable() {
            public void run() {
                listener.onIabPurchaseFinished(result, purchase);
            }
        });
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        final Inventory inventory = new Inventory();
        synchronized (IabHelper.class) {
            inventory.purchases.putAll(owned.purchases);
        }
        handler.post(new Runnable() {
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(0, "Inventory refreshed"), inventory);
            }
        });
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        final IabResult result;
        synchronized (IabHelper.class) {
            result = owned.purchases.remove(purchase.getSku()) == purchase
                    ? new IabResult(0, "Consumed") : new IabResult(8, "Item not owned: " + purchase.getSku());
        }
        handler.post(new Runnable() {
            public void run() {
                listener.onConsumeFinished(purchase, result);
            }
        });
    }
}
