// Stand-in for Google Play Billing Library 1.x (see BillingClient): a product on sale. The
// stand-in lists no products, so none is ever created.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String price;

    SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
