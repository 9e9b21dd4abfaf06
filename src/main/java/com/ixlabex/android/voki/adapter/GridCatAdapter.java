/*
 * Shows a grid of icons built from a list of string maps, through the classic BaseAdapter pattern.
 * Each map supplies a "file_name" and a selection flag under Constants.isSelectedKey, and may
 * carry an "isEnabled" flag. The icon is decoded from the assets "over" folder when the item is
 * selected and the "base" folder otherwise. Views are recycled, with their child references kept
 * in a ViewHolder stored as the view's tag.
 */
package com.ixlabex.android.voki.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixlabex.android.voki.R;
import com.ixlabex.android.voki.utils.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class GridCatAdapter extends BaseAdapter {
    /**
     * Reassigned on every getView call, so it only ever refers to the holder of the view being
     * bound at that moment.
     */
    ViewHolder holder;
    Context mContext;
    ArrayList<HashMap<String, String>> optionList;

    public GridCatAdapter(Context mContext, ArrayList<HashMap<String, String>> optionList) {
        this.mContext = mContext;
        this.optionList = optionList;
    }

    @Override
    public int getCount() {
        return optionList.size();
    }

    @Override
    public Object getItem(int i) {
        return optionList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater mInflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            // With a null root, LayoutInflater ignores attachToRoot, so the inflated view is
            // returned unattached.
            view = mInflater.inflate(R.layout.sample_layout_characters, null, true);
            holder = new ViewHolder();
            holder.im_characters = view.findViewById(R.id.im_character);
            holder.container = view.findViewById(R.id.innerContainer);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();

        }


        HashMap<String, String> optionData = optionList.get(position);

        try {
            // Example: file_name "star.png" loads "img/ui/icons/over/star.png" when selected. A
            // missing selection entry throws NullPointerException, which the IOException catch
            // below does not handle.
            if (optionData.get(Constants.isSelectedKey).equals("true")) {
                String imgName = optionData.get("file_name");
                InputStream is = mContext.getAssets().open("img/ui/icons/over/" + imgName);
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                holder.im_characters.setImageBitmap(bitmap);

            } else {
                String imgName = optionData.get("file_name");
                InputStream is = mContext.getAssets().open("img/ui/icons/base/" + imgName);
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                holder.im_characters.setImageBitmap(bitmap);
            }


        } catch (IOException e) {
            e.printStackTrace();

        }

        // When "isEnabled" is absent, the background is left as it was, including any tint from a
        // recycled view.
        if (optionData.get("isEnabled")!=null) {
            if (optionData.get("isEnabled").equals("true")) {
                holder.container.setBackgroundColor(Color.TRANSPARENT);

            } else {
                // Disabled items get a tinted background parsed from an ARGB hex string, while
                // enabled ones are reset to transparent.
                holder.container.setBackgroundColor(Color.parseColor("#66000000"));
            }
        }

        return view;
    }

    static class ViewHolder {
        ImageView im_characters;
        RelativeLayout container;

    }
}
