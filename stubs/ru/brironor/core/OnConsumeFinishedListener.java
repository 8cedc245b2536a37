package ru.brironor.core;

// Stand-in billing: listener of IabHelper
public interface OnConsumeFinishedListener {
    void onConsumeFinished(Purchase purchase, IabResult result);
}
