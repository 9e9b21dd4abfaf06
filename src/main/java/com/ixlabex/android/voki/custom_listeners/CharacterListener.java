/*
 * Callback contract that pushes updates to a listener: saved-character lists, wallpapers,
 * accessories, animation and deletions. List-and-position pairs identify which entry of a list is
 * affected.
 */
package com.ixlabex.android.voki.custom_listeners;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * update listener for saved characters, wallpapers and accessories
 */
public interface CharacterListener {
    void updateCharaterList(String jsonData, boolean isSharing, boolean scId, int sharing);

    void onShowChracters(ArrayList<HashMap<String, String>> arrayList, int pos);

    void updateWallPapers(int pos, String bg);

    void showAccessorries(String data, boolean isVisible);

    void updateChangeAccessorries(String data, String accessory);

    void updateAnim();

    void deleteSavedCharcters(ArrayList<HashMap<String, String>> savedCharacterList, int pos);
}
