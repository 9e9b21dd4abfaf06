package com.ixlabex.android.voki;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixlabex.android.voki.utils.Constants;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class VoiceTest extends AppTestBase {

    @Before
    public void server() throws Exception {
        standIn();
        start();
        // Zero means each clip's length comes from ffprobe on the current file, so playToEnd runs
        // for as long as the real clip.
        realDurations(0);
        pick(0, 1);
        activity.gv_bottomMenu.performItemClick(null, 3, 3);
    }

    @Test
    public void typedTextIsSpokenInTheChosenVoiceAndEffect() throws Exception {
        activity.tv_language.performClick();
        assertEquals(3, activity.lv_voiceList.getAdapter().getItemCount());
        row(activity.lv_voiceList, 1).performClick(); // Spanish
        assertEquals("Spanish", activity.tv_language.getText().toString());
        // After Spanish is chosen, the list holds just that language's two voices, both with
        // language id "2".
        assertEquals(2, activity.lv_voiceList.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) assertEquals("2", activity.voices.get(i).getLangId());
        row(activity.lv_voiceList, 1).performClick();
        assertEquals("Jorge", activity.tv_voice.getText().toString());
        assertEquals(View.GONE, activity.lv_voiceList.getVisibility());

        String shortPath = play("Hello there");
        assertTrue(shortPath.startsWith(BalliDaku.tempraryAudioPath));
        assertTrue(stage().startsWith("javascript:speak(") && stage().contains(new File(shortPath).getName()));
        double shortLength = seconds(shortPath, "");
        playToEnd();

        String longPath = play("Hello there, this is a much longer sentence to say");
        assertFalse(new File(shortPath).exists());
        double longLength = seconds(longPath, "");
        // A margin of one second keeps the check from passing on small differences in timing.
        assertTrue(longLength > shortLength + 1);
        playToEnd();

        activity.tv_effect.performClick();
        row(activity.lv_voiceList, 2).performClick(); // Deep: slower
        assertEquals("Deep", activity.tv_effect.getText().toString());
        String deepPath = play("Hello there, this is a much longer sentence to say");
        // The Deep effect must stretch the same sentence by over 5%: a 4.0 s plain clip needs more
        // than 4.2 s.
        assertTrue(seconds(deepPath, "") > longLength * 1.05);
        playToEnd();
    }

    @Test
    public void emptyTextPlaysTheCharactersSamplesInTurn() throws Exception {
        String first = play("");
        assertArrayEquals(asset("audio/sample_1.mp3"), Files.readAllBytes(new File(first).toPath()));
        // The counter already points to the next sample, so the second empty play below must give
        // sample_2.
        assertEquals(1, Constants.LAST_AUDIO_PLAYED);
        playToEnd();
        String second = play("");
        assertArrayEquals(asset("audio/sample_2.mp3"), Files.readAllBytes(new File(second).toPath()));
        playToEnd();
    }

    byte[] asset(String path) throws Exception {
        try (InputStream in = activity.getAssets().open(path)) {
            return in.readAllBytes();
        }
    }
}
