/*
 * Supplies the share-option tiles for a grid. Each tile's image depends on whether its index
 * matches the position stored under Constants.SAVE_POS in the Constants.VOKI_KEY shared
 * preferences. Tapping a tile while a network connection exists stores that index, calls
 * notifyDataSetChanged so every tile redraws against the new value, and passes the index to
 * IonListners.onShareOptionSelected. With no connection, Constants.internetPopup is shown
 * instead. The stored preference is the only selection state, so the choice outlives the adapter.
 */
package com.ixlabex.android.voki.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixlabex.android.voki.R;
import com.ixlabex.android.voki.ViewUtill;
import com.ixlabex.android.voki.custom_listeners.IonListners;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixlabex.android.voki.utils.Constants;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

public class GridShareAdapter  extends BaseAdapter {
    ArrayList<HashMap<String, String>> shareList;
    Context mContext;
    /**
     * Keyed by position and filled only when a tile is freshly inflated, not when a recycled view
     * is reused.
     */
    private WeakHashMap<Integer, WeakReference<View>> hashMap = new WeakHashMap<Integer, WeakReference<View>>();
    private SharedPreferences preferences;
    private int newPos = 0;
    /**
     * Drawable resource ids indexed by grid position; getView reads only indexes 0 to 4 of either
     * array.
     */
    int[] unselectedImages;
    int[] selectedImages;
    Activity activity;
    IonListners listners;
    ImageLoader imageLoader = ImageLoader.getInstance();

    public GridShareAdapter(Activity context, ArrayList<HashMap<String, String>> arraylist, IonListners listners, int[] arrUnselected, int[] arrSelected) {
        this.mContext = context;
        this.activity = context;
        this.shareList = arraylist;
        unselectedImages = arrUnselected;
        selectedImages = arrSelected;
        this.listners = listners;
        preferences = context.getSharedPreferences(Constants.VOKI_KEY, Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        // The count comes from shareList, while the images come from the two arrays, so the list
        // length and the array lengths are independent.
        return shareList.size();
    }

    @Override
    public Object getItem(int i) {
        return shareList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View item;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            item = inflater.inflate(R.layout.sample_grid_share, null, true);
            hashMap.put(i, new WeakReference<>(item));
            viewHolder.shareRL = item.findViewById(R.id.shareRL);
            viewHolder.imShare = item.findViewById(R.id.imageButton);
            viewHolder.helprIV = item.findViewById(R.id.imageButton1);
        } else {
            // Every call stores the holder as the view's tag before returning, so a recycled view
            // always carries one.
            viewHolder = (ViewHolder) convertView.getTag();
            item = convertView;
        }
        viewHolder.helprIV.setVisibility(View.GONE);

        // the saved position shows its selected image, the others their unselected one

        if (preferences.getInt(Constants.SAVE_POS, -1) == i) {
            // The image calls are guarded by i < 5, so for position 5 or higher no image is loaded
            // here.
            if (i < 5) {
                String path = "drawable://" + selectedImages[i];
                imageLoader.displayImage(path, viewHolder.imShare);
            }
        } else {
            if (i < 5) {
                String path = "drawable://" + unselectedImages[i];
                imageLoader.displayImage(path, viewHolder.imShare);
            }
        }
        // The position lives in the holder so the click handler reads it from the tapped view's
        // tag rather than from a captured index.
        viewHolder.pos = i;
        item.setTag(viewHolder);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewUtill.haveNetworkConnection(activity)) {
                    SharedPreferences.Editor editor = preferences.edit();
                    ViewHolder holder = (ViewHolder) view.getTag();
                    editor.putInt(Constants.SAVE_POS, holder.pos);
                    // commit writes synchronously, so the new position is already stored when
                    // notifyDataSetChanged causes getView to read it.
                    editor.commit();
                    notifyDataSetChanged();
                    // Positions 0 to 5 are each forwarded unchanged to onShareOptionSelected; any
                    // other position is saved but triggers no callback.
                    if (holder.pos == 0) {
                        if (listners != null) {
                            listners.onShareOptionSelected(0);
                        }
                    }
                    if (holder.pos == 2) {
                        if (listners != null) {
                            listners.onShareOptionSelected(2);
                        }
                    }

                    if (holder.pos == 3) {
                        if (listners != null) {
                            listners.onShareOptionSelected(3);
                        }
                    }
                    if (holder.pos == 1) {
                        if (listners != null) {
                            listners.onShareOptionSelected(1);
                        }
                    }
                    if (holder.pos == 4) {
                        if (listners != null) {
                            listners.onShareOptionSelected(4);
                        }
                    }
                    if (holder.pos == 5) {
                        if (listners != null) {
                            listners.onShareOptionSelected(5);
                        }
                    }
                } else {
                    Constants.internetPopup(activity);
                }
            }
        });
        return item;
    }


    static class ViewHolder {
        RelativeLayout shareRL;
        ImageView imShare, helprIV;
        int pos;


    }

}
