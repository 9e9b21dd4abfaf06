/*
 * Declares the contracts between a billing screen and its presenter. The screen calls Presenter to
 * connect, load SKU details and start a purchase, and it receives outcomes through MainCallBacks.
 */
package com.ixlabex.android.voki.billingpackage;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface BillingCallbacks {

    interface Presenter {
        void startBillingConnection();

        void getSku(List<String> SkuIdList);

        void purchaseProduct(SkuDetails skuDetails);
    }


    interface MainCallBacks {
        void onFail(String message);

        void onErrorWallet(String message);

        void onInAppSkuLoad(List<SkuDetails> skuDetails);

        void onPurchaseSuccess(BillingResult billingResult);

        void updatePurchasedToken(String token);
    }
}
