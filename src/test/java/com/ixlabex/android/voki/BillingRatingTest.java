/*
 * Drives MainActivity through AppTestBase to check buying a character and the rating prompt. The
 * purchase test picks the first character and taps the stage's dollar icon with no billing store
 * reachable, expecting an error toast and no change. It then calls onPurchaseSuccess directly with
 * an OK result and checks that the unlock shows in the icon, the stored purchases, the rebuilt
 * character strip and the purchased grid. The rating test opens the prompt twice, first closing it
 * and then tapping the stars, and checks the store intent and the "is_reviewed" preference.
 */
package com.ixlabex.android.voki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.ixlabex.android.voki.utils.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BillingRatingTest extends AppTestBase {

    @Test
    public void buyingWithoutAStoreIsRefusedAndARecordedPurchaseUnlocks() {
        start();
        pick(0, 0); // Amber_1380, on sale
        MainActivity.dollarIV.performClick();
        // The toast comes from background work, so the looper runs until it appears;
        // String.valueOf turns a missing toast into "null", so startsWith cannot throw.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("unavailable"));
        assertEquals(View.VISIBLE, MainActivity.dollarIV.getVisibility());
        assertTrue(MySharedPreferences.getInstance().getPurchasedCharacters(activity).isEmpty());

        // the store's answer to a completed purchase, given by the test
        activity.onPurchaseSuccess(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build());
        assertEquals(View.GONE, MainActivity.dollarIV.getVisibility());
        // The purchase is stored under the lower-cased key "amber_1380", not the folder name
        // "Amber_1380".
        assertTrue(MySharedPreferences.getInstance().isPurchased(activity, "amber_1380"));
        assertTrue(dialogWith(R.id.messageTV) != null);
        // Switching to category 1 and back rebinds the character strip, so the row's small dollar
        // icon is read again from the stored purchase.
        row(activity.lv_characterCategory, 1).findViewById(R.id.im_character).performClick();
        row(activity.lv_characterCategory, 0).findViewById(R.id.im_character).performClick();
        idle();
        assertEquals(View.GONE, row(activity.lv_characterSpecs, 0).findViewById(R.id.smalldollarIV).getVisibility());

        // Right-menu item 3 shows the purchased characters as a GridView; the one unlocked
        // character is its only entry.
        activity.rightMenuItemClickListener(3);
        assertEquals(1, ((GridView) activity.popupFL.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void ratingPromptOpensTheStoreAndRemembersIt() {
        start();
        activity.rightMenuItemClickListener(5);
        // Closing the prompt must start no activity and leave "is_reviewed" false.
        dialogWith(R.id.imageViewClose).findViewById(R.id.imageViewClose).performClick();
        assertNull(dialogWith(R.id.imageViewClose));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.getSharedPreferences(Constants.VOKI_KEY, 0).getBoolean("is_reviewed", false));

        activity.rightMenuItemClickListener(5);
        // Tapping the stars opens the store page for the app's package, records "is_reviewed" and
        // dismisses the prompt.
        dialogWith(R.id.imageViewStars).findViewById(R.id.imageViewStars).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("id=com.ixlabex.android.voki"));
        assertTrue(activity.getSharedPreferences(Constants.VOKI_KEY, 0).getBoolean("is_reviewed", false));
        assertNull(dialogWith(R.id.imageViewStars));
    }
}
