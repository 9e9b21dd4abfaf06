package com.ixlabex.android.voki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixlabex.android.voki.utils.Constants;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

public class MainScreenTest extends AppTestBase {

    @Test
    public void firstStartCopiesTheDataPackAndShowsTheMainScreen() throws Exception {
        start();
        assertTrue(new File(Constants.getDataFolder(activity), "assets/img/char/3D/Amber_1380/character.xml").exists());
        assertEquals(3, activity.lv_characterCategory.getAdapter().getItemCount());
        assertEquals(3, activity.databaseHandler.getAllSavedLanguages().size());
        assertTrue(stage() == null || stage().contains("stage/index.html"));
        android.widget.ImageView icon = (android.widget.ImageView) find(row(activity.lv_characterCategory, 0), R.id.im_character);
        waitFor(() -> icon.getDrawable() != null);
        writeScreenshot(activity.getWindow().getDecorView().getRootView(), "main-screen.png");
    }

    /** Writes a PNG of the view under target/ and prints its path. */
    static void writeScreenshot(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target", name).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
