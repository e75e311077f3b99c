/*
 * Subscription purchase screen built on the Play Billing Library's int-response API. onCreate
 * reads the "isBack" and "name" extras, binds three price rows and a back button, then connects
 * the billing client. Once setup succeeds, it caches SKU details, checks subscriptions already
 * owned (any match records the purchase and closes the screen) and fills in the price labels.
 * Tapping a row starts the purchase flow; a successful result reaches the
 * PurchasesUpdatedListener, which records the purchase through SessionManager and finishes.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.inapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.MainActivity;
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.services.SessionManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InAppActivity extends AppCompatActivity {

    /**
     * Null until initBilling runs in onCreate; launchBilling uses it without a null check.
     */
    public BillingClient mBillingClient;
    public boolean isBack = false;
    /**
     * Filled asynchronously by querySkuDetails, keyed by SKU id.
     */
    public Map<String, SkuDetails> mSkuDetailsMap = new HashMap<>();
    /**
     * These three ids hold the same strings as the SkuConstant values.
     */
    public String mSkuIdWeek = "buyweek";
    public String mSkuId = "buymonth";
    public String mSkuIdYear = "buyyear";
    public TextView price, priceYear;
    public TextView tvWeek;
    /**
     * The "name" extra; only the value "inapp" changes what onBackPressed does.
     */
    public String checkInApp = null;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app);
        isBack = getIntent().getBooleanExtra("isBack", false);
        // The views must be bound before initBilling, because billing callbacks write into price,
        // priceYear and tvWeek.
        initView();
        initData();
        initBilling();
    }


    private void initView() {
        price = findViewById(R.id.tvMonth);
        priceYear = findViewById(R.id.tvYear);
        tvWeek = findViewById(R.id.tvWeek);
        try {
            // A missing extra leaves checkInApp null.
            checkInApp = getIntent().getStringExtra("name");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        findViewById(R.id.rlMonth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchBilling(mSkuId);
            }
        });

        findViewById(R.id.rlYear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchBilling(mSkuIdYear);
            }
        });
        findViewById(R.id.rlWeek).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchBilling(mSkuIdWeek);
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With isBack set, the screen just closes; otherwise MainActivity opens first.
                if (isBack) {
                    finish();
                } else {
                    startActivity();
                }


            }
        });
    }

    private void initBilling() {
        // Gets the outcome of launchBillingFlow. Only OK with a non-null list is handled, so a
        // cancelled or failed purchase changes nothing.
        mBillingClient = BillingClient.newBuilder(this).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(int responseCode,
                    @Nullable List<Purchase> purchases) {
                if (responseCode == BillingResponse.OK && purchases != null) {
                    processPurchases(purchases);
                }
            }
        }).build();
        // Connection is asynchronous; nothing billing-related happens until
        // onBillingSetupFinished.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@BillingResponse int billingResponseCode) {

                // Any other code leaves the layout's own price text in place.
                if (billingResponseCode == BillingResponse.OK) {

                    querySkuDetails();

                    // queryPurchases reads cached purchases synchronously. If one matches,
                    // payComplete finishes the activity, while the two async queries still
                    // complete afterwards.
                    List<Purchase> purchases = queryPurchases();
                    processPurchases(purchases);
                    updatePriceInUi();

                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    private void updatePriceInUi() {
        final List<String> skuList = new ArrayList<>();
        skuList.add(SkuConstant.ITEM_TO_BUY_SKU_ID);
        skuList.add(SkuConstant.ITEM_TO_BUY_SKU_ID_YEAR);
        skuList.add(SkuConstant.ITEM_TO_BUY_SKU_ID_Week);

        final SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        try {
            if (mBillingClient != null) {

                mBillingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                        // a failed query delivers no list
                        if (skuDetailsList == null) {
                            return;
                        }
                        // Each returned SKU is matched to its label; an unknown id is ignored, and
                        // a label whose SKU is not returned keeps its earlier text.
                        for (SkuDetails skuDetails : skuDetailsList) {
                            if (skuDetails.getSku().equals(SkuConstant.ITEM_TO_BUY_SKU_ID)) {
                                price.setText("Buy for " + skuDetails.getPrice() + "/Month");

                            } else if (skuDetails.getSku().equals(SkuConstant.ITEM_TO_BUY_SKU_ID_YEAR)) {
                                priceYear.setText("Buy for " + skuDetails.getPrice() + "/Year");
                            } else if (skuDetails.getSku().equals(SkuConstant.ITEM_TO_BUY_SKU_ID_Week)) {
                                tvWeek.setText("Buy for " + skuDetails.getPrice() + "/Week");
                            }

                        }
                    }
                });
            } else {
                // Without a client, fixed placeholder prices are shown instead.
                tvWeek.setText("Buy for 0.99$/Week");
                price.setText("Buy for 1.99$/Month");
                priceYear.setText("Buy for 10.99$/Year");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private List<Purchase> queryPurchases() {
        Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(SkuType.SUBS);
        List<Purchase> purchases = purchasesResult.getPurchasesList();

        return purchases;
    }

    private void querySkuDetails() {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        List<String> skuList = new ArrayList<>();
        skuList.add(mSkuId);
        skuList.add(mSkuIdYear);
        skuList.add(mSkuIdWeek);
        params.setSkusList(skuList).setType(SkuType.SUBS);

        if (mBillingClient != null) {
            try {
                mBillingClient.querySkuDetailsAsync(params.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                                // Only OK responses are stored; a repeated SKU overwrites its
                                // earlier entry.
                                if (responseCode == BillingResponse.OK) {
                                    for (SkuDetails skuDetails : skuDetailsList) {
                                        mSkuDetailsMap.put(skuDetails.getSku(), skuDetails);
                                    }
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void processPurchases(List<Purchase> purchases) {
        // payComplete runs once for each purchase whose SKU is one of the three ids.
        for (Purchase purchase : purchases) {
            if (TextUtils.equals(mSkuId, purchase.getSku()) || TextUtils.equals(mSkuIdYear, purchase.getSku())
                    || TextUtils.equals(mSkuIdWeek, purchase.getSku())) {
                payComplete();
            }
        }
    }

    public void launchBilling(String sku) {
        // Runs alongside the purchase flow. Any entry in the subscription history, of any SKU,
        // sets the stored flag to "1".
        mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS, new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(int responseCode, List<Purchase> purchasesList) {
                if (responseCode == BillingClient.BillingResponse.OK && purchasesList.size() > 0) {
                    SessionManager.getInstance().dialer_setKeySaveBuyInApppppp("1");
                }
            }
        });


        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSku(sku)
                .setType(SkuType.SUBS) // SkuType.SUBS for subscription
                .build();
        // The result is delivered to the PurchasesUpdatedListener set in initBilling.
        mBillingClient.launchBillingFlow(InAppActivity.this, flowParams);
    }

    /**
     * No-arg overload: opens MainActivity and closes this screen.
     */
    private void startActivity() {
        startActivity(new Intent(InAppActivity.this, MainActivity.class));
        finish();
    }

    private void payComplete() {
        // Sets the flag to "1" and closes without setting an activity result.
        SessionManager.getInstance().dialer_setKeySaveBuyInApppppp("1");
        finish();
    }

    @Override
    public void onBackPressed() {
        String checkInApp = this.checkInApp;
        // Only when opened with name "inapp" does the caller receive RESULT_OK and
        // "result"="inapp"; otherwise the activity finishes with the default RESULT_CANCELED.
        // Unlike the back button, isBack is not checked here.
        if (checkInApp != null && checkInApp.equals("inapp")) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("result", "inapp");
            returnIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            setResult(RESULT_OK, returnIntent);
            finish();
        } else {
            finish();
        }

    }
}
