package ru.brironor.core;

// Stand-in billing: one paid item with the developer payload of its purchase flow
public class Purchase {
    private final String sku;
    private final String payload;

    Purchase(String sku, String payload) {
        this.sku = sku;
        this.payload = payload;
    }

    public String getSku() {
        return sku;
    }

    public String getPayload() {
        return payload;
    }
}
