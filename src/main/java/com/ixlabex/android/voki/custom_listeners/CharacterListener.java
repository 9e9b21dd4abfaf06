/*
 * Callback contract that pushes updates to a listener: character lists, wallpapers, accessories,
 * animation and saved characters. List-and-position pairs identify which entry of a list is
 * affected.
 */
package com.ixlabex.android.voki.custom_listeners;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * update listener for saved characters, wallpapers and accessories
 */
public interface CharacterListener {
    void updateCharaterList(String category, boolean isSame, boolean isForced, int pos);

    void onShowChracters(ArrayList<HashMap<String, String>> arrayList, int pos);

    void updateWallPapers(int pos, String bg);

    void showAccessorries(String accessoryName, boolean isSame);

    void updateChangeAccessorries(String character, String accessory);

    void updateAnim();

    void showSavedCharacter(ArrayList<HashMap<String, String>> characterData, int pos);
}
