/*
 * Shows wallpaper thumbnails loaded from bundled assets and tracks a single selected wallpaper
 * across taps. A tap marks the new model selected and the previous one unselected through
 * setSelection, redraws both rows and reports the position to the CharacterListener. It then
 * records that position as the previous selection. selectedPos and preSelectedPos are static, so
 * all instances of the adapter share them and the selection outlives any one adapter. A long press
 * shows the wallpaper's file name as a toast.
 */
package com.ixlabex.android.voki.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlabex.android.voki.CommonMethods;
import com.ixlabex.android.voki.MainActivity;
import com.ixlabex.android.voki.Modal.WallpaperListModel;
import com.ixlabex.android.voki.R;
import com.ixlabex.android.voki.custom_listeners.CharacterListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class WallpaperCategoryAdapter extends RecyclerView.Adapter<WallpaperCategoryAdapter.MyViewholder> {
    /**
     * Starts at 1, so the second entry is highlighted before any tap and is the one cleared on the
     * first tap.
     */
    public  static int preSelectedPos=1;
    public  static int selectedPos=1;
    Context mContext;
    public ArrayList<WallpaperListModel> wallapaperCategory;
    ImageLoader imageLoader = ImageLoader.getInstance();
    private CharacterListener listner;
    public WallpaperCategoryAdapter(Context mContext, ArrayList<WallpaperListModel> wallapaperCategory,CharacterListener listner) {
        this.mContext = mContext;
        this.wallapaperCategory = wallapaperCategory;
        this.listner=listner;
        Log.e("wallapaperCategory","wallapaperCategory "+wallapaperCategory.toString());
    }

    @Override
    public int getItemCount() {
        return wallapaperCategory.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply the positions.
        return position;
    }

    @Override
    public WallpaperCategoryAdapter.MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sample_layout_wallpaper, parent, false);
        return new WallpaperCategoryAdapter.MyViewholder(view);
    }


    class MyViewholder extends RecyclerView.ViewHolder {

        ImageView im_thumbanil;
        LinearLayout container;


        MyViewholder(View itemView) {
            super(itemView);
            im_thumbanil = itemView.findViewById(R.id.im_character);
            container = itemView.findViewById(R.id.innerContainer);


            im_thumbanil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.picturePath ="";
                    MainActivity.is_there_any_change_in_character = true;

                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    selectedPos = getAdapterPosition();
                    Log.e("positions", "positions " +selectedPos);

                    // Selection is stored on the models as the strings "true" and "false", and the
                    // new model is flagged before the old one, if another, is cleared.
                    wallapaperCategory.get(selectedPos).setSelection("true");
                    if (preSelectedPos != selectedPos) wallapaperCategory.get(preSelectedPos).setSelection("false");

                    // The cast requires mContext to be a MainActivity; runOnUiThread runs the
                    // runnable at once when already on the UI thread, as a click handler is.
                    if (mContext!=null) {
                        ((MainActivity) mContext).runOnUiThread(new Runnable() {
                            public void run() {
                                notifyItemChanged(selectedPos);
                                notifyItemChanged(preSelectedPos);
                            }
                        });
                    }
                    if(listner!=null) {
                        // The listener receives the new position and an empty string.
                        listner.updateWallPapers(selectedPos,"");
                    }
                    // Saved after the listener call, so the next tap clears this model's flag and
                    // redraws this row.
                    preSelectedPos=selectedPos;

                }
            });


            im_thumbanil.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The position is read when the press happens, and the toast shows that
                    // model's file name.
                    int lpos=getAdapterPosition();
                    if (lpos == RecyclerView.NO_POSITION) return false;
                    CommonMethods.getInstance().customToast(wallapaperCategory.get(lpos).getFileName(),mContext);
                    return true;
                }
            });

        }
    }

    @Override
    public void onBindViewHolder(WallpaperCategoryAdapter.MyViewholder holder, int position) {

        final WallpaperListModel wallaper = wallapaperCategory.get(position);

        String fileName = wallaper.getFileName();
        Log.e("selection", "asdasdasd"+wallaper.getSelection());

        if (selectedPos == position) {

            try {
                String path="assets://img/backgrounds/" + fileName + "/thumbnail.png";
                imageLoader.displayImage(path,holder.im_thumbanil);
                holder.container.setBackgroundResource(R.drawable.category_selectable_background);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                String path="assets://img/backgrounds/" + fileName + "/thumbnail.png";
                imageLoader.displayImage(path,holder.im_thumbanil);
                holder.container.setBackgroundResource(R.drawable.unselectable_background);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
