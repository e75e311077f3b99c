// Stand-in for Google Play Billing Library 1.x (see BillingClient): the connection callback.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode);

    void onBillingServiceDisconnected();
}
