/*
 * Keeps one Google Play BillingClient in a process-wide singleton and sends its callbacks to
 * listeners the caller registers. setBillingClient must run first, because the other methods use
 * the client and activity it stores. Connection state goes to the listener passed to
 * startBillingConnection, while purchase updates and loaded SKU details go to the listener set
 * through setPurchaseListener. When loading SKUs fails, the user only sees a toast.
 */
package com.ixlabex.android.voki.billingpackage;

import android.app.Activity;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ixlabex.android.voki.VokiTeachApplication;

import java.util.List;

/**
 * this class is singleton used to wrap the BillingClient and
 * provides the connection, sku loading, purchase and consume functions
 * and forwards the results to the registered listeners
 */
public class VokiBilling implements PurchasesUpdatedListener, BillingClientStateListener, VokliBillingInterface.VokiReslutedBillingInterface {

    private final String TAG = VokliBillingInterface.class.getSimpleName();
    /**
     * Created on the first getInstance call and never reset, so every caller shares the same
     * client and listeners.
     */
    private static VokiBilling vokiBilling;
    private BillingClient billingClient;
    /**
     * Receives purchase updates and loaded SKU details. BillingPresenetr passes itself here and to
     * startBillingConnection, so both fields can hold the same object.
     */
    private VokliBillingInterface.PurchaseListener purchaseListener;
    private VokliBillingInterface.PurchaseListener billingClientStateListener;
    /**
     * Kept so that loadSku can rebuild the client and purchaseProduct can launch the purchase
     * flow. It is held until the next setBillingClient call.
     */
    private Activity activity;

    //create singleton of VokiBilling

    public static synchronized VokiBilling getInstance() {

        if (vokiBilling == null) {
            vokiBilling = new VokiBilling();

            return vokiBilling;

        } else {
            return vokiBilling;
        }
    }


    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        // Assumes setPurchaseListener has already run, because every purchase update is forwarded
        // without a check.
        purchaseListener.onPurchasesUpdated(billingResult, purchases);
    }

    @Override
    public void setBillingClient(Activity activity) {
        this.activity = activity;
        // Setting this object as the listener sends every purchase update through
        // onPurchasesUpdated. Enabling pending purchases means updates can include purchases that
        // are still PENDING.
        this.billingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases().build();
    }

    @Override
    public void setPurchaseListener(VokliBillingInterface.PurchaseListener listener) {
        this.purchaseListener = listener;

    }

    @Override
    public void startBillingConnection(VokliBillingInterface.PurchaseListener listener) {

        // Stored before connecting so that onBillingSetupFinished has somewhere to forward the
        // result.
        this.billingClientStateListener = listener;
        billingClient.startConnection(this);

    }

    @Override
    public void loadSku(List<String> SkuIdList) {

        if (billingClient.isReady()) {
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(SkuIdList)
                    .setType(BillingClient.SkuType.INAPP)
                    .build();

            // The callback runs later. An OK code with a null or empty list also ends in the error
            // toast, so onLoadSku only ever receives a non-empty list.
            billingClient.querySkuDetailsAsync(params,
                    (billingResult, skuDetailsList) -> {
                        // Process the result.

                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null && !skuDetailsList.isEmpty()) {
                            purchaseListener.onLoadSku(skuDetailsList);
                        } else {
                            Toast.makeText(VokiTeachApplication.getInstance(),
                                    "ErrorCode!" + billingResult.getResponseCode(),
                                    Toast.LENGTH_LONG).show();
                        }
                    });
        } else {

            // Client not ready: rebuild it and query once the connection is set up
            billingClient = BillingClient.newBuilder(this.activity)
                    .enablePendingPurchases().setListener(this).build();
            // This anonymous listener is used for the rebuilt client instead of this class, so
            // billingClientStateListener hears about neither this setup nor a later disconnect.
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // If setup fails, only the debug message is shown and no query is made, so
                    // onLoadSku is never called.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // The billing client is ready.

                        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                                .setSkusList(SkuIdList)
                                .setType(BillingClient.SkuType.INAPP)
                                .build();

                        billingClient.querySkuDetailsAsync(params,
                                (billingResult1, skuDetailsList) -> {
                                    // Process the result.

                                    if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null && !skuDetailsList.isEmpty()) {
                                        purchaseListener.onLoadSku(skuDetailsList);
                                    } else {
                                        Toast.makeText(VokiTeachApplication.getInstance(),
                                                "ErrorCode!" + billingResult1.getResponseCode(),
                                                Toast.LENGTH_LONG).show();
                                    }
                                });


                    } else {
                        Toast.makeText(VokiTeachApplication.getInstance(),
                                "Error " + billingResult.getDebugMessage(),
                                Toast.LENGTH_SHORT).show();
                    }
                }

                // A disconnect of the rebuilt client is neither reported nor retried.
                @Override
                public void onBillingServiceDisconnected() {

                }
            });
        }

    }

    @Override
    public void purchaseProduct(SkuDetails skuDetails) {

        // The SkuDetails should come from an earlier query. The purchase outcome reaches the app
        // later through onPurchasesUpdated, not through this call.
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        billingClient.launchBillingFlow(activity, billingFlowParams);

    }

    @Override
    public void consumeProduct(Purchase purchase, ConsumeResponseListener listener) {
        // Before setBillingClient this does nothing, and the listener is never called.
        if (billingClient != null) {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            // The purchase token tells the library which purchase to consume. The listener later
            // receives the result together with that token.
            billingClient.consumeAsync(consumeParams, listener);
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Setup results other than OK are dropped, so the state listener only ever hears about
        // success and its connected flag stays unchanged otherwise.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            billingClientStateListener.onBillingSetupFinished(billingResult);

        }

    }

    @Override
    public void onBillingServiceDisconnected() {
        // Guarded because the library may report a disconnect before any listener has been stored.
        if (billingClientStateListener != null) {
            billingClientStateListener.onBillingServiceDisconnected();
        }
    }
}
