/*
 * Two callbacks taking one int each: updateFb and removeSaveCharcter.
 */
package com.ixlabex.android.voki.custom_listeners;

public interface IonListners {
    void updateFb(int i);

    void removeSaveCharcter(int i);
}
