/*
 * The app's stored flags: the data folder, purchases, the assignment notice and the review flag.
 */
package com.ixlabex.android.voki;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlabex.android.voki.utils.Constants;

import java.util.HashSet;
import java.util.Set;

public class MySharedPreferences {
    private static final String DOWNLOAD_PATH = "download_path";
    private static final String PURCHASED = "purchased_characters";
    private static final String DONT_SHOW_POPUP = "dont_show_popup";
    private static final String IS_REVIEWED = "is_reviewed";
    private static MySharedPreferences mySharedPreferences;

    public static MySharedPreferences getInstance() {
        if (mySharedPreferences == null) {
            mySharedPreferences = new MySharedPreferences();
        }
        return mySharedPreferences;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Constants.VOKI_KEY, Context.MODE_PRIVATE);
    }

    public void saveDownloadedPath(Context context, String path) {
        prefs(context).edit().putString(DOWNLOAD_PATH, path).apply();
    }

    public String getDownLoadingPath(Context context) {
        return prefs(context).getString(DOWNLOAD_PATH, "");
    }

    /**
     * Keys as Helper builds them: the name lowercased without spaces, e.g. "amber_1380".
     */
    public Set<String> getPurchasedCharacters(Context context) {
        return new HashSet<>(prefs(context).getStringSet(PURCHASED, new HashSet<String>()));
    }

    public void savePurchasedCharacter(Context context, String key) {
        Set<String> purchased = getPurchasedCharacters(context);
        purchased.add(key);
        prefs(context).edit().putStringSet(PURCHASED, purchased).apply();
    }

    public boolean isPurchased(Context context, String key) {
        return getPurchasedCharacters(context).contains(key);
    }

    /**
     * A character is free when Helper's map of purchasable characters does not list it.
     */
    public boolean isFreeCharacter(Context context, String characterName) {
        return !new Helper().pathsOfPurchasedCharacters().containsKey(characterName.replace(" ", "").toLowerCase());
    }

    /**
     * Ticked "don't show again": the assignment notice is skipped from now on.
     */
    public void stopShowingDontShowPopUp(Context context) {
        prefs(context).edit().putBoolean(DONT_SHOW_POPUP, false).apply();
    }

    public boolean isDontShowPopUpNeeded(Context context) {
        return prefs(context).getBoolean(DONT_SHOW_POPUP, true);
    }

    public void saveIsReviewed(Context context) {
        prefs(context).edit().putBoolean(IS_REVIEWED, true).apply();
    }
}
