// Stand-in for Google Play Billing Library 1.x (com.android.billingclient:billing), which no
// registry here serves and whose Play billing service is absent. It answers unpaid: the connection
// comes up, no product and no purchase is ever found, and a started purchase flow ends with
// USER_CANCELED.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    /** Response codes of the 1.x API. */
    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
    }

    /** Product types of the 1.x API. */
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    /** The connection comes up at once, delivered on the main thread as the service would. */
    public void startConnection(final BillingClientStateListener stateListener) {
        ready = true;
        mainHandler.post(() -> stateListener.onBillingSetupFinished(BillingResponse.OK));
    }

    /** This account holds no purchases. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<>());
    }

    /** No product is on sale here: the list comes back empty. */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(BillingResponse.OK, new ArrayList<SkuDetails>()));
    }

    /** Nothing was ever bought: the history is empty. */
    public void queryPurchaseHistoryAsync(String skuType, final PurchaseHistoryResponseListener historyListener) {
        mainHandler.post(() -> historyListener.onPurchaseHistoryResponse(BillingResponse.OK, new ArrayList<Purchase>()));
    }

    /** The flow starts and ends as if the user closed the purchase sheet: no purchase succeeds. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return BillingResponse.ITEM_UNAVAILABLE;
        }
        mainHandler.post(() -> listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null));
        return BillingResponse.OK;
    }
}
