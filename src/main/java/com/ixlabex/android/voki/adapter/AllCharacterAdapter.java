/*
 * Shows a grid of character thumbnails, loading each image from a per-character folder either on
 * the SD card or under the saved download path, marking rows without access with a small dollar
 * icon and drawing the selected row with its own background. A tap on a thumbnail sets the shared
 * dollar icon in MainActivity, hides the grid container and calls showCharacter. showCharacter
 * flips the "true"/"false" selection strings on the new and previous rows, reads the character's
 * XML off the main thread, then rebinds both rows and hands the parsed result to the
 * CharacterListener. selectedPos and prevSelectedPos are the shared state that ties the tap, the
 * model flags and the redraw together.
 */
package com.ixlabex.android.voki.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixlabex.android.voki.CommonMethods;
import com.ixlabex.android.voki.MainActivity;
import com.ixlabex.android.voki.Modal.CharacterListModel;
import com.ixlabex.android.voki.MySharedPreferences;
import com.ixlabex.android.voki.R;
import com.ixlabex.android.voki.VokiTeachApplication;
import com.ixlabex.android.voki.custom_listeners.CharacterListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixlabex.android.voki.utils.Constants;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AllCharacterAdapter extends RecyclerView.Adapter<AllCharacterAdapter.MyViewholder> {

    Context mContext;
    /**
     * Public and held by reference, so the selection flags that showCharacter writes land in the
     * caller's own list objects.
     */
    public ArrayList<CharacterListModel> charlist;
    CharacterListener listener;
    RecyclerView gridviewGV;

    ImageLoader imageLoader;
    /**
     * Overwritten on every bind with the bound row's access string, so it only reflects the row
     * bound most recently.
     */
    String getAccess = "";

    /**
     * Index of the row chosen in the latest showCharacter call; -1 means none yet, and the range
     * checks then skip it.
     */
    int selectedPos = -1;
    /**
     * Row whose selection is cleared on the next showCharacter call; it starts at 17, so the first
     * call sets row 17 to "false" if the list has more than 17 items and another row is chosen,
     * and after each call it takes the value of selectedPos.
     */
    int prevSelectedPos = 17;

    /**
     * Stores references only; no images or XML are loaded until RecyclerView binds rows or a
     * thumbnail is tapped.
     */
    public AllCharacterAdapter(Context context, ArrayList<CharacterListModel> charlist, CharacterListener listener, RecyclerView gridviewGV) {
        mContext = context;
        this.charlist = charlist;
        this.gridviewGV = gridviewGV;
        imageLoader = ImageLoader.getInstance();
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.allcharactergrid, parent, false);
        return new MyViewholder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewholder holder, int position) {
        // Marks the holder as not recyclable, so RecyclerView keeps it tied to this position
        // instead of reusing it for another row.
        holder.setIsRecyclable(false);
        boolean isSdPresent = CommonMethods.getInstance().isSdCardPresent();

        String imagebaseUrl = "";

        // The base URL is chosen on every bind: a fixed file URI when an SD card is present,
        // otherwise the saved download path; both end in assets/img/char/.
        if (isSdPresent) {
            imagebaseUrl = "file:///mnt/sdcard/.VokiData/assets/img/char/";

        } else {
            File path = new File(Uri.parse(MySharedPreferences.getInstance().getDownLoadingPath(VokiTeachApplication.getInstance().getApplicationContext())).getPath());
            imagebaseUrl = Uri.fromFile(path) + "/assets/img/char/";
        }

        try {
            CharacterListModel model = charlist.get(position);
            getAccess = model.getGetAccsess();
            // Any value other than the exact string "true" shows the dollar icon; a null value
            // throws here and is caught below, leaving the row partly bound.
            if (!model.getGetAccsess().equals("true")) {
                holder.smalldollarIV.setVisibility(View.VISIBLE);
            } else {
                holder.smalldollarIV.setVisibility(View.GONE);
            }
            // Selection is a string flag written by showCharacter; "true" gets the selectable
            // background and any other value gets the unselectable one.
            if (model.getSelection().equals("true")) {
                String categoryname = model.getSelectedFolder();
                String charactername = model.getFileName();
                Log.e("filename", model.getFileName());
                String selectedImage = "";

                if (isSdPresent) {
                    // The thumbnail path is base + folder + file name + thumb_128x128.png; for
                    // example, folder A and file B give base + "A/B/thumb_128x128.png".
                    selectedImage = imagebaseUrl + categoryname + "/" + charactername + "/" + "thumb_128x128.png";
                } else {
                    selectedImage = imagebaseUrl + categoryname + "/" + charactername + "/" + "thumb_128x128.png";
                }


                // When CommonMethods reports that characters must be swapped, file names starting
                // with "Gnome" or "Leprechaun" show a fixed thumbnail from the same folder, and
                // all other names keep their own.
                if (CommonMethods.getInstance().ifWeNeedToChangeCharacter()) {
                    if (charactername.startsWith("Gnome")) {
                        String tempImageURL = imagebaseUrl + categoryname + "/" + "Unicorn_26949" + "/" + "thumb_128x128.png";
                        Picasso.with(VokiTeachApplication.getInstance().getApplicationContext())
                                .load(tempImageURL)
                                .into(holder.grid_image);
                    } else if (charactername.startsWith("Leprechaun")) {
                        String tempImageURL = imagebaseUrl + categoryname + "/" + "Xmas Tree_946" + "/" + "thumb_128x128.png";
                        Picasso.with(VokiTeachApplication.getInstance().getApplicationContext())
                                .load(tempImageURL)
                                .into(holder.grid_image);

                    } else {
                        Picasso.with(VokiTeachApplication.getInstance().getApplicationContext())
                                .load(selectedImage)
                                .into(holder.grid_image);
                    }
                } else {
                    Picasso.with(VokiTeachApplication.getInstance().getApplicationContext())
                            .load(selectedImage)
                            .into(holder.grid_image);
                }
                holder.container.setBackgroundResource(R.drawable.category_selectable_background);

            } else {
                String categoryname = model.getSelectedFolder();
                String charactername = model.getFileName();
                String selectedImage = imagebaseUrl + categoryname + "/" + charactername + "/" + "thumb_128x128.png";

                if (CommonMethods.getInstance().ifWeNeedToChangeCharacter()) {
                    if (charactername.startsWith("Gnome")) {
                        selectedImage = imagebaseUrl + categoryname + "/" + "Unicorn_26949" + "/" + "thumb_128x128.png";
                        Picasso.with(VokiTeachApplication.getInstance().getApplicationContext())
                                .load(selectedImage)
                                .into(holder.grid_image);
                    } else if (charactername.startsWith("Leprechaun")) {
                        selectedImage = imagebaseUrl + categoryname + "/" + "Xmas Tree_946" + "/" + "thumb_128x128.png";
                        Picasso.with(VokiTeachApplication.getInstance().getApplicationContext())
                                .load(selectedImage)
                                .into(holder.grid_image);
                    } else {
                        Picasso.with(VokiTeachApplication.getInstance().getApplicationContext())
                                .load(selectedImage)
                                .into(holder.grid_image);
                    }
                } else {
                    Picasso.with(VokiTeachApplication.getInstance().getApplicationContext())
                            .load(selectedImage)
                            .into(holder.grid_image);
                }
                Glide.with(mContext).load(Uri.parse(selectedImage)).into(holder.grid_image);

                holder.container.setBackgroundResource(R.drawable.unselectable_background);

            }
        } catch (Exception e) {
            // Any failure during binding is only logged, so the row keeps whatever was set before
            // the exception.
            Log.e("newIoException", e.toString());
        }
    }


    @Override
    public int getItemCount() {
        // Reads the live list size, so any change to charlist needs a matching notify call for the
        // grid to agree with it.
        return charlist.size();
    }

    /**
     * Clears the shared web view cache and sets the MainActivity flag before the task starts;
     * onPreExecute and onPostExecute run on the main thread, and only readXml runs in the
     * background.
     */
    public void showCharacter(int charecterSelected) {
        selectedPos = charecterSelected;
        MainActivity.webView.clearCache(true);
        MainActivity.isCharacterchangedagainForColorPallete = true;
        new AsyncTask<Void, Void, Void>() {
            String selected_category, selectied_character;
            ArrayList<HashMap<String, String>> characterData;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // The new row is set and the previous row cleared, unless both are the same index.
                if (selectedPos >= 0 && selectedPos < charlist.size()) {
                    charlist.get(selectedPos).setSelection("true");
                }
                if (prevSelectedPos != selectedPos && prevSelectedPos >= 0 && prevSelectedPos < charlist.size()) {
                    charlist.get(prevSelectedPos).setSelection("false");
                }

                // Unlike the guarded writes above, this lookup has no range check, so an
                // out-of-range index throws here.
                selected_category = charlist.get(charecterSelected).getSelectedFolder();
                selectied_character = charlist.get(charecterSelected).getFileName();
                // Folder and file name are stored in Constants before the XML is read.
                Constants.TEMP_SAVED_CATEGORY = selected_category;
                Constants.TEMP_SAVED_CHARACTER = selectied_character;
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // The parsed result is kept in a field so that onPostExecute can pass it on.
                characterData = Constants.readXml(mContext, selected_category, selectied_character, false);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);


                // Both rows are rebound so that their backgrounds match the flags changed in
                // onPreExecute.
                if (selectedPos >= 0 && selectedPos < charlist.size()) {
                    notifyItemChanged(selectedPos);
                }
                if (prevSelectedPos >= 0 && prevSelectedPos < charlist.size()) {
                    notifyItemChanged(prevSelectedPos);
                }


                Constants.LAST_AUDIO_PLAYED = 0;
                if (listener != null) {
                    // The listener gets the parsed list with the fixed value 2; the call is
                    // skipped when no listener was given.
                    listener.onShowChracters(characterData, 2);
                }
                // Only after the redraw does the new row become the one to clear on the next call.
                prevSelectedPos = selectedPos;

            }
        }.execute();

    }

    /**
     * Holds the row's image, background container and dollar icon; the click handler is set once
     * here and looks up the row when it fires.
     */
    public class MyViewholder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView grid_image, smalldollarIV;

        public MyViewholder(@NonNull View itemView) {
            super(itemView);

            grid_image = itemView.findViewById(R.id.grid_image);
            container = itemView.findViewById(R.id.container);
            smalldollarIV = itemView.findViewById(R.id.small_dollar);
            grid_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position is read at tap time, so it follows inserts and moves made after the
                    // row was bound.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // The constant comes first in equals, so a null access value shows the dollar
                    // icon instead of throwing.
                    if ("true".equals(charlist.get(position).getGetAccsess())) {
                        MainActivity.dollarIV.setVisibility(View.GONE);
                    } else {
                        MainActivity.dollarIV.setVisibility(View.VISIBLE);
                    }
                    // The container is hidden before showCharacter starts loading.
                    MainActivity.allcharacterRL.setVisibility(View.GONE);
                    showCharacter(position);
                }
            });
        }
    }
}
