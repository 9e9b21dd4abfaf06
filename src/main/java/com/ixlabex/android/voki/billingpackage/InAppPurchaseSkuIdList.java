/*
 * Keeps process-wide static SKU state. getSkuIDList rebuilds the ID list on every call from the
 * keys of Helper's purchased-character path map, while loaded SkuDetails are stored and read
 * through setSkuList and getSkuList.
 */
package com.ixlabex.android.voki.billingpackage;

import com.android.billingclient.api.SkuDetails;
import com.ixlabex.android.voki.Helper;

import java.util.ArrayList;
import java.util.List;

public class InAppPurchaseSkuIdList {

    private static List<SkuDetails> skuList = new ArrayList<>();
    private static List<String> skuIDList;

    public static List<String> getSkuIDList() {
        skuIDList = new ArrayList<>(new Helper().pathsOfPurchasedCharacters().keySet());
        return skuIDList;
    }

    public static void setSkuList(List<SkuDetails> skuList) {
        InAppPurchaseSkuIdList.skuList = skuList;
    }

    public static List<SkuDetails> getSkuList() {
        return skuList;
    }
}
