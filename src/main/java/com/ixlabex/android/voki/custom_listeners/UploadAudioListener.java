/*
 * Receives the raw response string once an audio upload returns.
 */
package com.ixlabex.android.voki.custom_listeners;

public interface UploadAudioListener {
     void uploadAudioInterface(String response);
}
