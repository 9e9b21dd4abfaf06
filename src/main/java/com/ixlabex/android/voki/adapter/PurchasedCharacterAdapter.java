/*
 * Builds a grid of purchased-character thumbnails from a set of character names. Each name is
 * normalised and looked up in the map from Helper.pathsOfPurchasedCharacters, and the resulting
 * folder gives a thumbnail path under the fixed .VokiData sdcard directory. Rows follow the
 * iteration order of the set that is passed in.
 */
package com.ixlabex.android.voki.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixlabex.android.voki.Helper;
import com.ixlabex.android.voki.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class PurchasedCharacterAdapter extends BaseAdapter {
    Helper helper = new Helper();
    Context mContext;
    HashMap<String, String> character_path;
    ArrayList<String> charlist;
    LayoutInflater layoutInflater;
    ImageLoader imageLoader;
    Set<String> setAll;

    public PurchasedCharacterAdapter(Context context, Set<String> setAll) {
        mContext = context;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
        // charlist is only created when a set is given.
        if (setAll != null)
            charlist = new ArrayList<>(setAll);
        character_path = helper.pathsOfPurchasedCharacters();
    }

    @Override
    public int getCount() {
        Log.d("getcount", "" + charlist.size());
        return charlist.size();
    }

    @Override
    public Object getItem(int position) {
        return charlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder stored as the tag; recycled rows reuse the stored
        // holder.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.purchased_char_grid_row, null, true);
            holder = new ViewHolder();
            holder.purchased_char = view.findViewById(R.id.im_prchasedCharacter);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();
        // Any exception while building or loading the URI is logged, and the row is returned
        // without a new image.
        try {
            Log.e("charList", "" + charlist.get(position));
            // Spaces are removed and the name lowercased to match the map's keys, for example "Mad
            // Scientist" becomes "madscientist".
            String textStr = charlist.get(position).replace(" ", "").toLowerCase();
            // The entry that normalises to "all_characters_buy" gets no thumbnail from this
            // method.
            if (!textStr.equals("all_characters_buy")) {
                String imgUri = "file:///mnt/sdcard/.VokiData/assets/img/char/" + character_path.get(textStr) + "/thumb_128x128.png";
                imageLoader.displayImage(imgUri, holder.purchased_char);
            }

        } catch (Exception e) {
            Log.e("newIoException", e.toString());
        }

        return view;
    }

    private class ViewHolder {
        ImageView purchased_char;
    }
}
