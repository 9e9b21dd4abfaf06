package com.ixlabex.android.voki;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts MainActivity as the app does and waits for its background work. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    /** Starts the server stand-in (stubs/standin) unless it already runs. */
    static synchronized void standIn() throws Exception {
        if (listening()) return;
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes",
                "standin.StandInServer", "target/standin.jks").inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        long end = System.currentTimeMillis() + 20000;
        while (!listening() && System.currentTimeMillis() < end) Thread.sleep(100);
    }

    private static boolean listening() {
        try (java.net.Socket socket = new java.net.Socket("127.0.0.1", 443)) {
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> !MainActivity.mProgressDialogg.isShowing() && activity.listCharacterAdapter != null);
        return activity;
    }

    @After
    public void finish() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Runs the main looper (advancing its clock) until the condition holds, for at most 60 s. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Length in seconds of a media file, by ffprobe; for a video, of its stream of that kind. */
    static double seconds(String path, String stream) throws Exception {
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", stream, "-show_entries",
                stream.isEmpty() ? "format=duration" : "stream=duration", "-of", "csv=p=0", path).start();
        String out = new String(probe.getInputStream().readAllBytes()).trim();
        probe.waitFor();
        return Double.parseDouble(out);
    }

    /** Robolectric's MediaPlayer learns each file's real length (or a given one) from ffprobe. */
    void realDurations(int forcedMillis) {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                int millis = forcedMillis > 0 ? forcedMillis : (int) (1000 * seconds(activity.audioPath, ""));
                return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(millis, 0);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** Types the text (empty: the sample audio) and plays it; waits until it plays. */
    String play(String text) {
        String before = activity.audioPath;
        activity.et_voiceText.setText(text);
        activity.findViewById(R.id.iv_play).performClick();
        waitFor(() -> activity.audioPath != null && !activity.audioPath.equals(before) && activity.mediaPlayer.isPlaying());
        return activity.audioPath;
    }

    /** Lets the speech play to its end, the main clock keeping pace with real time, and the video job finish. */
    void playToEnd() throws InterruptedException {
        long last = System.nanoTime();
        while (activity.mediaPlayer.isPlaying()) {
            Thread.sleep(20);
            long now = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
            last = now;
        }
        waitFor(() -> activity.isVideoCreated);
    }

    /** The showing dialog that holds the view id, newest first; null if none. */
    static android.app.Dialog dialogWith(int id) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }

    /** Logs in through the right menu's dialog as a user would (ending sessions on other devices when asked). */
    void login(String user, String password) {
        activity.rightMenuItemClickListener(0);
        android.app.Dialog dialog = dialogWith(R.id.tv_login);
        ((android.widget.EditText) dialog.findViewById(R.id.et_user)).setText(user);
        ((android.widget.EditText) dialog.findViewById(R.id.et_password)).setText(password);
        dialog.findViewById(R.id.tv_login).performClick();
    }

    void loginAnyway(String user, String password) {
        login(user, password);
        waitFor(() -> MainActivity.isLoggedInWithAccount || dialogWith(R.id.logOutOfdevicesTV) != null);
        if (!MainActivity.isLoggedInWithAccount) {
            dialogWith(R.id.logOutOfdevicesTV).findViewById(R.id.logOutOfdevicesTV).performClick();
            waitFor(() -> MainActivity.isLoggedInWithAccount);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row at position of a RecyclerView (laying it out first). */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 2000, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder.itemView;
    }

    static View find(View root, int id) {
        return root.findViewById(id);
    }

    /** Picks a category (by position) and then one of its characters, and waits for the stage. */
    void pick(int category, int character) {
        row(activity.lv_characterCategory, category).findViewById(R.id.im_character).performClick();
        idle();
        View item = row(activity.lv_characterSpecs, character);
        String name = activity.categorySpcesAdapter.charList.get(character).getFileName();
        item.findViewById(R.id.innerContainer).performClick();
        waitFor(() -> stage() != null && stage().contains(name.replace(" ", "%20")));
    }

    static String stage() {
        String url = shadowOf(MainActivity.webView).getLastLoadedUrl();
        return url == null ? null : url.replace("\\/", "/");
    }
}
