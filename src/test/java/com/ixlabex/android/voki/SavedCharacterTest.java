/*
 * Saves two characters through right-menu item 1 (the free Lena_2 on the Sunset background, then
 * the on-sale Amber_1380) and checks them in the library strip that im_library opens. The test
 * checks both rows and their dollar icons, opens a saved scene onto the stage, deletes it with the
 * trash icon, and checks after a restart that the deletion stayed in the database.
 */
package com.ixlabex.android.voki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

public class SavedCharacterTest extends AppTestBase {

    @Test
    public void saveOpenAndDeleteSavedCharacters() {
        start();
        pick(0, 1); // Lena_2, free
        activity.showPanel(2);
        row(activity.lv_wallpaper, 2).findViewById(R.id.im_character).performClick();
        activity.rightMenuItemClickListener(1);
        pick(0, 0); // Amber_1380, on sale
        activity.rightMenuItemClickListener(1);

        MainActivity.im_library.performClick();
        // The rows keep save order: only the second, Amber_1380, shows the dollar icon.
        assertEquals(2, activity.lv_characterSpecs.getAdapter().getItemCount());
        View first = row(activity.lv_characterSpecs, 0);
        assertNotNull(((ImageView) first.findViewById(R.id.im_character)).getDrawable());
        assertEquals(View.GONE, first.findViewById(R.id.smalldollarIV).getVisibility());
        assertEquals(View.VISIBLE, row(activity.lv_characterSpecs, 1).findViewById(R.id.smalldollarIV).getVisibility());

        activity.lv_characterSpecs.getAdapter().notifyDataSetChanged();
        first.findViewById(R.id.innerContainer).performClick(); // no position while the list is rebuilt: ignored
        // A fresh row is taken after the next layout, so its tap has a position and is handled.
        first = row(activity.lv_characterSpecs, 0);
        first.findViewById(R.id.innerContainer).performClick();
        assertTrue(stage().contains("3D/Lena_2/"));
        assertTrue(stage().contains("\"background\":\"Sunset\""));
        assertTrue(stage().contains("\"x\":\"80\""));
        // The open saved scene shows the trash icon, which deletes it from the strip and from the
        // database, leaving only the Amber_1380 row ("cahr_data" is the key as the database
        // returns it).
        assertEquals(View.VISIBLE, MainActivity.ivTrash.getVisibility());

        MainActivity.ivTrash.performClick();
        assertEquals(1, activity.lv_characterSpecs.getAdapter().getItemCount());
        assertEquals(1, activity.databaseHandler.fetchId().size());
        assertTrue(activity.databaseHandler.getAllSavedCharacters().get(0).get("cahr_data").contains("Amber_1380"));

        // The restarted activity fills the library from the database, so one row remains.
        finish();
        start();
        MainActivity.im_library.performClick();
        assertEquals(1, activity.lv_characterSpecs.getAdapter().getItemCount());
    }
}
