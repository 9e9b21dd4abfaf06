/*
 * Dismisses MainActivity's static progress dialog whenever this receiver gets a broadcast, but
 * only if the dialog is showing.
 */
package com.ixlabex.android.voki;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BroadcastReciverForUI extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(MainActivity.mProgressDialogg.isShowing()){
            MainActivity.mProgressDialogg.dismiss();
        }
    }
}
