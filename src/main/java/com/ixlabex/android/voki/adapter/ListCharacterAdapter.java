/*
 * Shows character-category icons in a RecyclerView and keeps at most one toggled selection through
 * each ShowCategoryModel's "true"/"false" selection string. Binding loads the "over" icon for a
 * selected item and the "base" icon otherwise, from either a fixed sdcard path or the saved
 * download path. A tap calls showList, which on the UI thread clears the previously selected item,
 * toggles or forces the current one, publishes its file name to Constants.NEW_CHARACTER_CATEGORY
 * and reports to CharacterListener.updateCharaterList. lastPos and currentPos carry this state
 * between calls; the remove methods reset the visuals but not these indexes.
 */
package com.ixlabex.android.voki.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlabex.android.voki.CommonMethods;
import com.ixlabex.android.voki.MainActivity;
import com.ixlabex.android.voki.Modal.ShowCategoryModel;
import com.ixlabex.android.voki.MySharedPreferences;
import com.ixlabex.android.voki.R;
import com.ixlabex.android.voki.VokiTeachApplication;
import com.ixlabex.android.voki.custom_listeners.CharacterListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixlabex.android.voki.utils.Constants;

import java.io.File;
import java.util.ArrayList;

public class ListCharacterAdapter extends RecyclerView.Adapter<ListCharacterAdapter.MyViewholder> {
    public ArrayList<ShowCategoryModel> charactersCategory;
    /**
     * Holds the istrue flag from the last showList call; removeCurrentSelection reads it.
     */
    boolean isSelect = false;
    Context mContext;
    Integer[] images;
    String selectedCategory = "";
    /**
     * -1 means no item has been handled yet; showList sets it after each update.
     */
    int lastPos = -1;
    int currentPos = -1;
    boolean isSame = false;
    CharacterListener listener;
    ImageLoader imageLoader = ImageLoader.getInstance();
    private boolean isRandom = false;

    public ListCharacterAdapter(Context context, ArrayList<ShowCategoryModel> charactersCategory, CharacterListener listener, boolean isRandom) {
        this.mContext = context;
        this.charactersCategory = charactersCategory;
        this.isRandom = isRandom;
        this.listener = listener;
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sample_layout_characters, parent, false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(MyViewholder viewholder, int position) {
        ShowCategoryModel model = charactersCategory.get(position);
        try {
            String imageUri = "";
            // Selection is compared as a string; a null selection throws here, and the catch below
            // leaves the view without a new image.
            if (model.getSelection().equals("true")) {
                String fileName = model.getFileName();
                // With an sdcard, the fixed .VokiData path is used; otherwise the stored download
                // path is parsed as a URI, its path turned back into a file URI, and the asset
                // suffix appended.
                if (CommonMethods.getInstance().isSdCardPresent())
                    imageUri = "file:///mnt/sdcard/.VokiData/assets/img/char/" + fileName + "/icons/over/btn.png";
                else
                    imageUri = Uri.fromFile(new File((Uri.parse(MySharedPreferences.getInstance().getDownLoadingPath(VokiTeachApplication.getInstance().getApplicationContext()))).getPath())) + "/assets/img/char/" + fileName + "/icons/over/btn.png";
                imageLoader.displayImage(imageUri, viewholder.im_characters);
            } else {
                String fileName = model.getFileName();
                if (CommonMethods.getInstance().isSdCardPresent())
                    imageUri = "file:///mnt/sdcard/.VokiData/assets/img/char/" + fileName + "/icons/base/btn.png";
                else
                    imageUri = Uri.fromFile(new File((Uri.parse(MySharedPreferences.getInstance().getDownLoadingPath(VokiTeachApplication.getInstance().getApplicationContext()))).getPath())) + "/assets/img/char/" + fileName + "/icons/base/btn.png";
                Log.e("imgUri", "" + imageUri);
                imageLoader.displayImage(imageUri, viewholder.im_characters);
            }
            imageLoader.displayImage(imageUri, viewholder.im_characters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return charactersCategory.size();
    }

    class MyViewholder extends RecyclerView.ViewHolder {
        ImageView im_characters;

        MyViewholder(View view) {
            super(view);

            im_characters = view.findViewById(R.id.im_character);
            // A tap resets the library button image and calls showList with false, which toggles
            // the tapped item rather than forcing it on.
            im_characters.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity.im_library.setImageResource(R.drawable.btn_library_unselect);
                    Log.e("chraccat", "called");
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    currentPos = getAdapterPosition();
                    showList(currentPos, false);
                }
            });
            im_characters.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    Log.e("chraccat", "called");
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return false;
                    String fileName = charactersCategory.get(getAdapterPosition()).getFileName();
                    // The category named "World" is shown to the user as "History".
                    if (fileName.equals("World"))
                        fileName = "History";
                    CommonMethods.getInstance().customToast(fileName, mContext);
                    // Returning true consumes the long press, so the click handler does not also
                    // run.
                    return true;
                }
            });
        }
    }

    /**
     * istrue forces the item on, and false toggles it. Example: lastPos 2, tap 5 gives item 2
     * "false", item 5 "true", isSame false and lastPos 5. Tapping 5 again skips the clearing step,
     * sets item 5 to "false" and isSame to true.
     */
    public void showList(final int pos, final boolean istrue) {
        if (MainActivity.ivTrash.getVisibility() == View.VISIBLE)
            MainActivity.ivTrash.setVisibility(View.GONE);
        isSelect = istrue;
        currentPos = pos;
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (lastPos != -1 && lastPos != currentPos) {
                    charactersCategory.get(lastPos).setSelection("false");
                    notifyItemChanged(lastPos);
                }
                // When istrue is false, the current value is flipped: "true" becomes "false", and
                // any other value becomes "true".
                charactersCategory.get(currentPos).setSelection(istrue ? "true" : (charactersCategory.get(currentPos).getSelection().equals("true") ? "false" : "true"));
                notifyItemChanged(currentPos);
                // The chained assignment updates the shared Constants value and this adapter's
                // copy together.
                selectedCategory = Constants.NEW_CHARACTER_CATEGORY = charactersCategory.get(currentPos).getFileName();
                isSame = !istrue && currentPos == lastPos;
                listener.updateCharaterList(selectedCategory, isSame, istrue, pos);
                // This is updated only after the listener returns, so during the callback lastPos
                // still names the previous item.
                lastPos = currentPos;
            }
        });

    }

    /**
     * This clears lastPos only when the last showList call toggled and currentPos has since moved
     * to another item; neither index is changed.
     */
    public void removeCurrentSelection() {
        if (lastPos >= 0 && !isSelect && lastPos != currentPos) {
            charactersCategory.get(lastPos).setSelection("false");
            notifyItemChanged(lastPos);
        }
    }

    /**
     * Both items are set to "false", but lastPos and currentPos keep their values, so the next tap
     * on that same item counts as isSame and toggles it back to "true".
     */
    public void removeAllSelection() {
        if (lastPos != -1) {
            charactersCategory.get(lastPos).setSelection("false");
            notifyItemChanged(lastPos);
        }
        if (currentPos != -1 && currentPos != lastPos) {
            charactersCategory.get(currentPos).setSelection("false");
            notifyItemChanged(currentPos);
        }
    }
}
