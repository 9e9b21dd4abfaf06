/*
 * Single callback fired with the request code of a successful call.
 */
package com.ixlabex.android.voki.custom_listeners;

/**
 * call back listener notified on success
 */
public interface IonCallBack {
    void onSuccess(int requestCode);
}
