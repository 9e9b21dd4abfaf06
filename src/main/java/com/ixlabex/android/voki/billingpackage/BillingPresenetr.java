/*
 * Connects a billing view to the shared VokiBilling singleton. The constructor builds the
 * singleton's client for the given activity, registers this presenter as its listener and opens
 * the connection, so a presenter must exist before getSku or purchaseProduct is used. SKU details
 * and purchase outcomes come back through the PurchaseListener methods and are passed on to the
 * view.
 */
package com.ixlabex.android.voki.billingpackage;

import android.app.Activity;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.ixlabex.android.voki.VokiTeachApplication;

import java.util.List;

public class BillingPresenetr implements BillingCallbacks.Presenter, VokliBillingInterface.PurchaseListener {

    private BillingCallbacks.MainCallBacks mView;
    VokiBilling billing;
    private boolean isBillingConnected;
    private SkuDetails selectedSku;

    public BillingPresenetr(BillingCallbacks.MainCallBacks view, Activity activity) {
        this.mView = view;
        this.billing = VokiBilling.getInstance();
        // VokiBilling is a singleton, so building a second presenter replaces the client, activity
        // and listeners that the first one relied on.
        billing.setBillingClient(activity);
        billing.setPurchaseListener(this);
        billing.startBillingConnection(this);

    }

    @Override
    public void startBillingConnection() {
        this.billing.startBillingConnection(this);
    }

    @Override
    public void getSku(List<String> SkuIdList) {
        this.billing.loadSku(SkuIdList);
    }

    @Override
    public void purchaseProduct(SkuDetails skuDetails) {
        this.selectedSku = skuDetails;
        billing.purchaseProduct(skuDetails);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {

        // Reached only after an OK setup result, because VokiBilling does not pass other setup
        // results on.
        isBillingConnected = true;
    }

    @Override
    public void onBillingServiceDisconnected() {
        isBillingConnected = false;
    }

    @Override
    public void onLoadSku(List<SkuDetails> skuDetails) {

        if (mView != null)
            mView.onInAppSkuLoad(skuDetails);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // Any non-OK code, such as a user cancellation, only shows a toast with the numeric code,
        // and the view is not told.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

            // Consume every completed purchase so the product can be bought again
            for (Purchase purchase : list) {

                // VokiBilling enables pending purchases, so purchases in the PENDING state can
                // arrive here; they are skipped and not consumed.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }

                // Consumption is asynchronous and runs once for each purchased item. A list
                // holding two completed purchases therefore leads to two separate
                // onPurchaseSuccess or onFail calls.
                billing.consumeProduct(purchase, (billingResult1, outToken) -> {
                    if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        this.mView.onPurchaseSuccess(billingResult1);
                    } else {
                        this.mView.onFail(billingResult1.getDebugMessage());
                    }
                });

            }
        }
        else {
            Toast.makeText(VokiTeachApplication.getInstance(),
                    String.valueOf(billingResult.getResponseCode()),
                    Toast.LENGTH_LONG).show();
        }
    }
}
