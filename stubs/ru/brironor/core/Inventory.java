package ru.brironor.core;

import java.util.HashMap;
import java.util.Map;

// Stand-in billing: the owned (not yet consumed) purchases by item
public class Inventory {
    final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
