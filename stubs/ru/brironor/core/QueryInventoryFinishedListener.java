package ru.brironor.core;

// Stand-in billing: listener of IabHelper
public interface QueryInventoryFinishedListener {
    void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
