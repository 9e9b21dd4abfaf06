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
