/*
 * Two callbacks taking one int each: onShareOptionSelected and removeSaveCharcter.
 */
package com.ixlabex.android.voki.custom_listeners;

public interface IonListners {
    void onShareOptionSelected(int i);

    void removeSaveCharcter(int i);
}
