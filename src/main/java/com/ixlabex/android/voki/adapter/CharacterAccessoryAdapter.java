/*
 * Shows accessory buttons in a RecyclerView, each image loaded from app assets by the image
 * loader. The asset folder depends on the item's selection flag and on the matching entry in
 * Constants.check_list, which marks an item as enabled or disabled. A tap calls showSpecsList,
 * which marks the new item, clears the previous one, refreshes both rows and tells the
 * CharacterListener the accessory name. That name is the second underscore-separated part of the
 * file name, and a long press shows it as a toast. When isRandomAccess is set, the first bind also
 * selects a random item, once the layout is done.
 */
package com.ixlabex.android.voki.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlabex.android.voki.CommonMethods;
import com.ixlabex.android.voki.Modal.AccessoryListModel;
import com.ixlabex.android.voki.R;
import com.ixlabex.android.voki.custom_listeners.CharacterListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixlabex.android.voki.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class CharacterAccessoryAdapter extends RecyclerView.Adapter<CharacterAccessoryAdapter.MyViewholder> {
    public ArrayList<AccessoryListModel> charactersCategory;
    Context mContext;
    int selectedPos = -1;
    int prevSelectedPos = -1;
    String folderName;
    ArrayList<HashMap<String, String>> arr = new ArrayList<>();
    boolean isAccSame = false;
    ImageLoader imageLoader = ImageLoader.getInstance();
    private CharacterListener listner;
    private boolean isRandomAccess = false;
    RecyclerView lv_accList;

    public CharacterAccessoryAdapter(Context mContext, ArrayList<AccessoryListModel> charactersCategory, CharacterListener listner, boolean isRandomAccess, RecyclerView lv_accList) {
        Log.d("charactersCategory", "" + charactersCategory);
        this.mContext = mContext;
        this.charactersCategory = charactersCategory;
        this.listner = listner;
        this.isRandomAccess = isRandomAccess;
        this.lv_accList = lv_accList;
    }

    @Override
    public int getItemCount() {
        return charactersCategory.size();
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sample_layout_characters, parent, false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(MyViewholder viewholder, int position) {
        final AccessoryListModel accListModel = charactersCategory.get(position);

        try {


            if (accListModel.getSelection().equals("true")) {
                String file_name = accListModel.getFile();

                // Needs at least two underscore-separated parts; e.g. "acc_Hat_3" gives "Hat",
                // while a name without an underscore throws and is caught below. folderName is a
                // shared field, overwritten on every bind.
                folderName = file_name.split("_")[1];
                String imgUrl = "assets://img/wears/selected/" + file_name + "/btn_acc.png";
                imageLoader.displayImage(imgUrl, viewholder.im_characters);

            } else {

                String file_name = accListModel.getFile();
                folderName = file_name.split("_")[1];
                Log.e("inADapter", folderName);
                String imgUrl = "assets://img/wears/unselected/" + file_name + "/btn_acc.png";
                imageLoader.displayImage(imgUrl, viewholder.im_characters);

            }

            Log.e("accListModel.getFile()", "123 " + accListModel.getFile());
            // Constants.check_list is indexed in parallel with this list; a missing entry throws
            // and is caught, after the image has already been requested.
            String isEnabled = Constants.check_list.get(position);

            if (isEnabled.equals("true")) {
                viewholder.container.setBackgroundColor(Color.TRANSPARENT);
                Log.e("in_if", "" + isEnabled);

                viewholder.im_characters.setEnabled(true);
            } else {
                Log.e("in_else", "" + isEnabled);
                // Disabled items can't be clicked, and their image is replaced with btn_acc1.png,
                // overriding the one requested above.
                viewholder.im_characters.setEnabled(false);
                String imgUrl = "assets://img/wears/unselected/" + accListModel.getFile() + "/btn_acc1.png";
                imageLoader.displayImage(imgUrl, viewholder.im_characters);
            }

            if (isRandomAccess) {
                // One pick per adapter, posted because rows can't be refreshed while they are laid
                // out.
                isRandomAccess = false;
                Random r = new Random();
                int position_acc = r.nextInt(getItemCount());
                lv_accList.post(() -> showSpecsList(position_acc));
            }

            Log.e("select_array", "" + charactersCategory);


            viewholder.im_characters.setTag(position);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("inADapter", "" + e);
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Sets the new flag and clears the old one unless it is the same item, so choosing the current
     * item again leaves it selected.
     */
    public void showSpecsList(int position) {
        selectedPos = position;
        if (selectedPos >= 0 && selectedPos <= charactersCategory.size()) {
            charactersCategory.get(selectedPos).setSelection("true");
            notifyItemChanged(selectedPos);
        }
        if (prevSelectedPos != selectedPos && prevSelectedPos >= 0 && prevSelectedPos <= charactersCategory.size()) {
            charactersCategory.get(prevSelectedPos).setSelection("false");
            notifyItemChanged(prevSelectedPos);
        }
        // Example: a file "acc_Hat_3" gives accName "Hat", the name the listener receives.
        String name_file = charactersCategory.get(selectedPos).getFile();

        String[] baseName = name_file.split("_");
        String accName = baseName[1];
        Log.e("name_file", "" + baseName + "---" + accName + " ");
        if (listner != null) {
            listner.showAccessorries(accName, isAccSame);
        }

        prevSelectedPos = selectedPos;
    }

    /**
     * Clears the flag but leaves selectedPos and prevSelectedPos as they were, so the next
     * showSpecsList still clears that same index.
     */
    public void removeSelectedItem() {
        if (selectedPos >= 0 && selectedPos <= charactersCategory.size()) {
            charactersCategory.get(selectedPos).setSelection("false");
            notifyItemChanged(selectedPos);
        }
    }

    public class MyViewholder extends RecyclerView.ViewHolder {
        ImageView im_characters;
        RelativeLayout container;

        public MyViewholder(View view) {
            super(view);
            im_characters = view.findViewById(R.id.im_character);
            container = view.findViewById(R.id.innerContainer);

            im_characters.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row without a position (being removed or rebound) ignores the tap.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The tapped position is stored before delegating; showSpecsList sets
                    // selectedPos again from its argument.
                    selectedPos = getAdapterPosition();
                    showSpecsList(selectedPos);
                }
            });

            im_characters.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return false;
                    String name_file = charactersCategory.get(position).getFile();
                    // Uses the same name rule as showSpecsList, so the toast matches what the
                    // listener is given.
                    String accName = name_file.split("_")[1];

                    CommonMethods.getInstance().customToast(accName, mContext);

                    return true;
                }
            });

        }
    }
}
