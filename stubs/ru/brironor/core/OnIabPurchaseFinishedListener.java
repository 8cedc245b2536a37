package ru.brironor.core;

// Stand-in billing: listener of IabHelper
public interface OnIabPurchaseFinishedListener {
    void onIabPurchaseFinished(IabResult result, Purchase purchase);
}
