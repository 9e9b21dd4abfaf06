/*
 * Groups two package-private interfaces that split billing into commands and callbacks.
 * VokiBilling implements the command interface, and BillingPresenetr implements PurchaseListener
 * to receive connection state, purchase updates and loaded SKU details.
 */
package com.ixlabex.android.voki.billingpackage;

import android.app.Activity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public class VokliBillingInterface {

    interface VokiReslutedBillingInterface {

        /**
         * This listener only receives connection state, separately from the listener given to
         * setPurchaseListener.
         */
        void startBillingConnection(PurchaseListener purchaseListener);

        void loadSku(List<String> SkuIdList);

        void purchaseProduct(SkuDetails skuDetails);

        void setBillingClient(Activity activity);

        void setPurchaseListener(PurchaseListener purchaseListener);

        /**
         * The response listener is called asynchronously with the consume result.
         */
        void consumeProduct(Purchase purchase, ConsumeResponseListener responseListener);
    }

    interface PurchaseListener {
        void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);

        void onBillingSetupFinished(BillingResult billingResult);

        void onBillingServiceDisconnected();

        void onLoadSku(List<SkuDetails> skuDetails);
    }

}
