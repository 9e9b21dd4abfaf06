/*
 * Checks that a spoken scene becomes a video and that saving it works, with durations measured by
 * ffprobe through seconds(). realDurations makes Robolectric's MediaPlayer report each file's real
 * length, or a forced one. playToEnd advances the main looper at wall-clock pace while the speech
 * plays, then waits for isVideoCreated. The second test forces a 61-second speech and expects an
 * alert instead of a video.
 */
package com.ixlabex.android.voki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

public class VideoTest extends AppTestBase {

    @Test
    public void spokenSceneBecomesAVideoThatCanBeSaved() throws Exception {
        BalliDaku.hiddenVideoPath = null; // as in a new process: earlier tests leave their video behind
        // A file already in the public Movies folder must survive start-up.
        File own = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "own.mp4");
        own.getParentFile().mkdirs();
        own.createNewFile();
        start();
        assertTrue(own.exists());
        realDurations(0);
        pick(0, 1);
        // Share option 3 saves the video; with no speech played yet there is none, so a toast
        // refuses it.
        activity.onShareOptionSelected(3);
        assertEquals("No video is availabe to download", ShadowToast.getTextOfLatestToast());

        String audio = play("");
        // The frames folder is read while the speech plays; it must be gone once the video is
        // made.
        String frames = BalliDaku.tempraryDirectory;
        playToEnd();
        assertNotNull(BalliDaku.hiddenVideoPath);
        File video = new File(BalliDaku.hiddenVideoPath);
        assertTrue(video.exists());
        double speech = seconds(audio, "");
        // The audio stream must match the speech within 0.5 s and the video stream within 1 s.
        assertEquals(speech, seconds(video.getPath(), "a"), 0.5);
        assertEquals(speech, seconds(video.getPath(), "v"), 1.0);
        assertFalse(new File(frames).exists());

        activity.onShareOptionSelected(3);
        waitFor(() -> "Video is saved successfully".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = new File(BalliDaku.visibleVideoDirectory).listFiles();
        assertEquals(1, saved.length);
        // The single saved file has the hidden video's size, and the last broadcast asks the media
        // scanner to index it.
        assertEquals(video.length(), saved[0].length());
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
    }

    @Test
    public void speechOverAMinuteMakesNoVideo() {
        start();
        // A forced 61000 ms, just over a minute, makes play() end in an alert.
        realDurations(61000);
        pick(0, 1);
        play("");
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.alertMessageTV);
        assertTrue(message.getText().toString().contains("longer than a minute"));
        // play() leaves the player running, so it is stopped here.
        activity.mediaPlayer.stop();
    }
}
