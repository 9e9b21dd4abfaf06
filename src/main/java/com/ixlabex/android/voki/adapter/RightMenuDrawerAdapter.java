/*
 * Draws the right-drawer menu icons, taking each one from selectedItems or menuItems according to
 * the "is_selection" value in the matching selection map. Taps are forwarded to
 * MainActivity.rightMenuItemClickListener. The three collections are indexed in parallel and the
 * count comes from menuItems, so selection and selectedItems need at least that many entries.
 */
package com.ixlabex.android.voki.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlabex.android.voki.MainActivity;
import com.ixlabex.android.voki.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RightMenuDrawerAdapter extends RecyclerView.Adapter<RightMenuDrawerAdapter.MyViewholder> {

    Context mContext;
    ArrayList<HashMap<String, String>> selection;
    int[] menuItems;
    int[] selectedItems;


    public RightMenuDrawerAdapter(Context context, int[] menuItems, final ArrayList<HashMap<String, String>> selection,int[] selectedItem) {
        mContext = context;
        this.menuItems = menuItems;
        this.selection = selection;
        this.selectedItems = selectedItem;
    }


    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sample_right_drawer_menu, parent, false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(MyViewholder viewholder, int position) {
        // Only rows 0 to 5 are made visible here; no row is ever set back, so later rows keep
        // whatever visibility their view already has.
        if (position < 6)
            viewholder.whiteViewRL.setVisibility(View.VISIBLE);

        final HashMap<String, String> hashMap = selection.get(position);
        // The flag is compared as a string, so a row whose map lacks "is_selection" throws here.
        if (hashMap.get("is_selection").equals("true")) {
            viewholder.im_menuItems.setImageResource(selectedItems[position]);
        } else {
            viewholder.im_menuItems.setImageResource(menuItems[position]);
        }
    }


    @Override
    public int getItemCount() {
        // The row count comes only from menuItems, not from selection.
        return menuItems.length;
    }


    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are only stable while the menu order is fixed.
        return position;
    }


    public class MyViewholder extends RecyclerView.ViewHolder {
        ImageView im_menuItems;
        View whiteViewRL;

        public MyViewholder(View row) {
            super(row);

            im_menuItems = row.findViewById(R.id.im_menuItem);
            whiteViewRL = row.findViewById(R.id.whiteViewRL);

            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The instanceof check makes taps do nothing when the context is not a
                    // MainActivity.
                    if (mContext != null && mContext instanceof MainActivity) {
                        ((MainActivity) mContext).rightMenuItemClickListener(getAdapterPosition());
                    }
                }
            });
        }
    }

}
