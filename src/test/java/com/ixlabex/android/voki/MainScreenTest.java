/*
 * Checks the main screen of MainActivity: copying the data pack on first start, the category and
 * character strips, the all-characters grid, accessories, backgrounds and the bottom menu. Each
 * test calls start(), which waits until the progress dialog is gone and the category adapter
 * exists. Rows are reached through row(), which lays out the RecyclerView first so that view
 * holders exist. stage() returns the last URL loaded into the web view, so most checks look for a
 * character path or a JSON field such as "accessory" or "background" in that URL. writeScreenshot
 * saves a PNG of the first screen under target/.
 */
package com.ixlabex.android.voki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlabex.android.voki.Modal.AccessoryListModel;
import com.ixlabex.android.voki.adapter.CharacterAccessoryAdapter;
import com.ixlabex.android.voki.utils.Constants;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class MainScreenTest extends AppTestBase {

    @Test
    public void firstStartCopiesTheDataPackAndShowsTheMainScreen() throws Exception {
        start();
        // One character's XML inside the copied pack marks that the copy took place.
        File data = new File(Constants.getDataFolder(activity), "assets/img/char/3D/Amber_1380/character.xml");
        assertTrue(data.exists());
        // The pack gives three categories and three languages stored in the database.
        assertEquals(3, activity.lv_characterCategory.getAdapter().getItemCount());
        assertEquals(3, activity.databaseHandler.getAllSavedLanguages().size());
        ImageView icon = (ImageView) find(row(activity.lv_characterCategory, 0), R.id.im_character);
        // Icons load asynchronously, so the screenshot waits until the first icon has a drawable.
        waitFor(() -> icon.getDrawable() != null);
        writeScreenshot(activity.getWindow().getDecorView().getRootView(), "main-screen.png");

        // a second start finds the pack and copies nothing
        data.delete();
        // After the marker is deleted and the activity restarted, its absence shows that nothing
        // was copied again, and the language count staying at 3 shows that no rows were added
        // twice.
        finish();
        start();
        assertFalse(data.exists());
        assertEquals(3, activity.databaseHandler.getAllSavedLanguages().size());
    }

    @Test
    public void pickingACharacterShowsItOnTheStageWithItsAccessories() {
        start();
        // Tapping a category icon opens its character strip; idle runs the posted work so the
        // strip is filled before it is read.
        row(activity.lv_characterCategory, 0).findViewById(R.id.im_character).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.lv_characterSpecs.getVisibility());
        assertEquals(3, activity.categorySpcesAdapter.getItemCount());
        // Amber_1380 is on sale (Helper's map), Lena_2 is free
        assertEquals(View.VISIBLE, row(activity.lv_characterSpecs, 0).findViewById(R.id.smalldollarIV).getVisibility());
        assertEquals(View.GONE, row(activity.lv_characterSpecs, 1).findViewById(R.id.smalldollarIV).getVisibility());

        // pick waits until the stage URL holds the character's file name, with spaces written as
        // %20.
        pick(0, 1);
        assertTrue(stage().contains("3D/Lena_2/"));
        assertEquals(View.GONE, MainActivity.dollarIV.getVisibility());
        // Lena_2 has two accessories in the accessory list.
        assertEquals(2, activity.lv_accList.getAdapter().getItemCount());

        // The strip is still open, so a row is tapped directly; the stage's dollar icon follows
        // the on-sale state of the shown character.
        row(activity.lv_characterSpecs, 0).findViewById(R.id.innerContainer).performClick();
        waitFor(() -> stage().contains("Amber_1380"));
        assertEquals(View.VISIBLE, MainActivity.dollarIV.getVisibility());

        // the open category tapped again closes the strip
        row(activity.lv_characterCategory, 0).findViewById(R.id.im_character).performClick();
        idle();
        assertEquals(View.GONE, activity.lv_characterSpecs.getVisibility());

        // a later position first, then a shorter category
        pick(0, 2);
        pick(2, 1);
        // The stage must show the second pick, Robot_482 in the Randoms folder.
        assertTrue(stage().contains("Randoms/Robot_482/"));
    }

    @Test
    public void allCharactersGridShowsTheTappedCharacter() {
        start();
        // Right-menu item 4 opens the all-characters overlay with seven entries; tapping position
        // 4 hides the overlay and loads Kitty_4.
        activity.rightMenuItemClickListener(4);
        assertEquals(View.VISIBLE, MainActivity.allcharacterRL.getVisibility());
        assertEquals(7, activity.gridviewGV.getAdapter().getItemCount());
        row(activity.gridviewGV, 4).findViewById(R.id.grid_image).performClick();
        assertEquals(View.GONE, MainActivity.allcharacterRL.getVisibility());
        waitFor(() -> stage() != null && stage().contains("Animals/Kitty_4/"));
    }

    @Test
    public void accessoryIsWornAndADisabledOneCannotBeTapped() {
        start();
        pick(0, 0);
        // Panel 1 is the accessory list.
        activity.showPanel(1);
        assertEquals(View.VISIBLE, activity.lv_accList.getVisibility());
        // random mode: one accessory is picked after the layout and worn
        List<AccessoryListModel> accessories = ((CharacterAccessoryAdapter) activity.lv_accList.getAdapter()).charactersCategory;
        // The adapter is rebuilt with its random flag set; two rounds of layout and idle give the
        // choice made after layout time to reach the stage.
        activity.lv_accList.setAdapter(new CharacterAccessoryAdapter(activity, (ArrayList<AccessoryListModel>) accessories, activity, true, activity.lv_accList));
        for (int layout = 0; layout < 2; layout++) {
            row(activity.lv_accList, 0);
            idle();
        }
        List<AccessoryListModel> chosen = accessories.stream().filter(a -> a.getSelection().equals("true")).collect(Collectors.toList());
        assertEquals(1, chosen.size());
        // The stage names an accessory by the second underscore-separated part of its file name,
        // so a file "acc_Glasses_1" would appear as "Glasses".
        assertTrue(stage().contains("\"accessory\":\"" + chosen.get(0).getFile().split("_")[1] + "\""));

        row(activity.lv_accList, 1).findViewById(R.id.im_character).performClick();
        assertTrue(stage().contains("\"accessory\":\"Glasses\""));
        // Row 1 is worn on tap, while the row at position 2 is disabled and so cannot be tapped.
        assertFalse(row(activity.lv_accList, 2).findViewById(R.id.im_character).isEnabled());
    }

    @Test
    public void rowsBeingRebuiltIgnoreTaps() {
        start();
        pick(0, 0);
        activity.rightMenuItemClickListener(4);
        // Rows are taken from all five lists before each adapter is notified, so no held row has
        // an adapter position until the next layout; taps and long taps on any of their views must
        // leave the stage URL as it was.
        RecyclerView[] lists = {activity.lv_accList, activity.lv_characterSpecs, activity.lv_characterCategory, activity.lv_wallpaper, activity.gridviewGV};
        List<View> rows = new ArrayList<>();
        for (RecyclerView list : lists) rows.add(row(list, 1));
        for (RecyclerView list : lists) list.getAdapter().notifyDataSetChanged();
        String before = stage();
        for (View row : rows) {
            for (int id : new int[] {R.id.im_character, R.id.grid_image, R.id.innerContainer}) {
                View view = row.findViewById(id);
                if (view != null) {
                    view.performClick();
                    view.performLongClick();
                }
            }
        }
        assertEquals(before, stage());
    }

    @Test
    public void backgroundChangesTheStage() {
        start();
        pick(2, 1);
        // Panel 2 holds the backgrounds, where position 2 is Sunset; the stage URL is passed as
        // the failure message.
        activity.showPanel(2);
        row(activity.lv_wallpaper, 2).findViewById(R.id.im_character).performClick();
        assertTrue(stage(), stage().contains("\"background\":\"Sunset\""));
    }

    @Test
    public void bottomMenuShowsEachPanelAndDisablesAccessoriesWithoutAny() {
        start();
        pick(1, 0);
        // The first character of category 1 has accessories, so tab 1 is enabled; each of the five
        // tabs shows its panel and is marked selected, both flags being stored as strings.
        assertEquals("true", activity.bottomMenu.get(1).get("isEnabled"));
        for (int tab = 0; tab < 5; tab++) {
            activity.gv_bottomMenu.performItemClick(null, tab, tab);
            assertEquals(View.VISIBLE, activity.panels[tab].getVisibility());
            assertEquals("true", activity.bottomMenu.get(tab).get(Constants.isSelectedKey));
        }
        pick(1, 1); // Kitty_4 has no accessories
        // With no accessories tab 1 is disabled, and clicking it leaves the accessory list hidden.
        assertEquals("false", activity.bottomMenu.get(1).get("isEnabled"));
        activity.gv_bottomMenu.performItemClick(null, 1, 1);
        assertEquals(View.GONE, activity.lv_accList.getVisibility());
    }

    /** Writes a PNG of the view under target/ and prints its path. */
    static void writeScreenshot(View view, String name) throws Exception {
        // The bitmap takes the decor view's laid-out size; Bitmap.createBitmap throws if either
        // side is 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target", name).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
