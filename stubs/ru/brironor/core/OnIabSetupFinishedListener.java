package ru.brironor.core;

// Stand-in billing: listener of IabHelper
public interface OnIabSetupFinishedListener {
    void onIabSetupFinished(IabResult result);
}
