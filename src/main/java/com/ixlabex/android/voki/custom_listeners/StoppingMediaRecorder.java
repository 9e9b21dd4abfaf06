/*
 * Listener given the local path of downloaded recorded audio, and asked to play it.
 */
package com.ixlabex.android.voki.custom_listeners;

/**
 * responder listener for recorded audio download and playback
 */
public interface StoppingMediaRecorder {
     void onAudioDownload(String audioPath);

     void playAudio();
}
