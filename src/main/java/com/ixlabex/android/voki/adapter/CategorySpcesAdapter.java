/*
 * Shows the characters of one category as a row of thumbnails and drives what happens when one is
 * picked. Each thumbnail is loaded with Picasso from a character asset folder on storage, and the
 * selected entry gets a highlighted background. A tap stores the category in Constants and calls
 * showCharacter. showCharacter flips selection flags on the shared list, reads the character's XML
 * on a worker thread, then refreshes the old and new rows, scrolls to the choice and hands the
 * parsed data to the CharacterListener. selectedPos and prevSelectedPos persist between calls, so
 * each new selection clears the one before it.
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

import androidx.recyclerview.widget.RecyclerView;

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

public class CategorySpcesAdapter extends RecyclerView.Adapter<CategorySpcesAdapter.MyViewholder> {
    /**
     * Public and swapped wholesale by addList; the adapter writes selection flags straight into
     * these model objects, so whoever holds the same list sees the changes.
     */
    public ArrayList<CharacterListModel> charList;
    Context mContext;
    ImageLoader imageLoader = ImageLoader.getInstance();
    CharacterListener listener;
    /**
     * Both indices start at -1, meaning nothing is selected; every range check below rejects
     * negatives, so the first selection has no previous row to clear.
     */
    int selectedPos = -1;
    int prevSelectedPos = -1;
    /**
     * The list this adapter feeds; showCharacter scrolls it to the newly chosen item once loading
     * finishes.
     */
    RecyclerView lv_characterSpecs;

    public CategorySpcesAdapter(Context mContext, ArrayList<CharacterListModel> charList, CharacterListener listener, RecyclerView lv_characterSpecs) {
        this.mContext = mContext;
        this.charList = charList;
        this.listener = listener;
        this.lv_characterSpecs = lv_characterSpecs;
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sample_layout_cat_specs, parent, false);
        // Runs for every holder created, so the storage path is written to preferences before any
        // bind can reach the no-SD-card branch that reads it back; the returned string is ignored
        // here.
        genetratePathInternally();
        return new MyViewholder(view);
    }

    private String genetratePathInternally()
    {
        // getExternalFilesDir with a name gives an app-specific directory of that name, so the
        // path is per-app rather than a fixed card location.
        File mediaStorageDir=new File(VokiTeachApplication.getInstance().getApplicationContext().getExternalFilesDir(".VokiData").getPath());

        // mkdir creates only the last directory level and its boolean result is not checked.
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdir();
        }
        // Saved as a file URI string, which onBindViewHolder turns back into a path with
        // Uri.parse(...).getPath().
        MySharedPreferences.getInstance().saveDownloadedPath(VokiTeachApplication.getInstance().getApplicationContext(), Uri.fromFile(mediaStorageDir).toString());
        return mediaStorageDir.getPath();
    }

    @Override
    public void onBindViewHolder(MyViewholder viewholder, int position) {
        // With an empty list nothing is bound; RecyclerView would not request a bind then, since
        // getItemCount returns 0.
        if (charList.size() > 0) {
            String filepath="";

            // Both branches end in "/assets/img/char/", so appending
            // "folder/fileName/thumb_128x128.png" gives a full thumbnail location either way.
            if (CommonMethods.getInstance().isSdCardPresent()) {
                filepath="file:///mnt/sdcard/.VokiData/assets/img/char/";
            } else {

                File file = new File(Uri.parse(MySharedPreferences.getInstance().getDownLoadingPath(VokiTeachApplication.getInstance().getApplicationContext())).getPath());
                filepath = Uri.fromFile(file) + "/assets/img/char/";
            }

            try {
                CharacterListModel charListModel = charList.get(position);
                // The access flag decides whether the small dollar badge is hidden or shown on
                // this row.
                if (charListModel.getGetAccsess()=="true"){
                    viewholder.smalldollarIV.setVisibility(View.GONE);
                }else {
                    viewholder.smalldollarIV.setVisibility(View.VISIBLE);
                }


                // A null selection value throws here and lands in the catch below, so the holder
                // keeps whatever image and background it last showed.
                if (charListModel.getSelection().equals("true"))
                {
                    String selectedFolder = charListModel.getSelectedFolder();
                    String fileName = charListModel.getFileName();

                    String imageUrl = filepath+selectedFolder+"/"+fileName+"/thumb_128x128.png";


                       // When CommonMethods reports the switch is needed, names starting with
                       // "Gnome" or "Leprechaun" show a thumbnail from another folder in the same
                       // category; the model itself is not changed, only the image shown.
                       if (CommonMethods.getInstance().ifWeNeedToChangeCharacter()) {
                           if (fileName.startsWith("Gnome")){
                               String file = filepath+selectedFolder+"/Unicorn_26949/thumb_128x128.png";
                               Picasso.with(VokiTeachApplication.getInstance().getApplicationContext())
                                       .load(file)
                                       .into(viewholder.im_icon);
                           }
                           else if (fileName.startsWith("Leprechaun")){
                               String file = filepath+selectedFolder+"/Xmas Tree_946/thumb_128x128.png";
                               Picasso.with(VokiTeachApplication.getInstance().getApplicationContext())
                                       .load(file)
                                       .into(viewholder.im_icon);
                           }
                           else {
                               Picasso.with(VokiTeachApplication.getInstance().getApplicationContext())
                                       .load(imageUrl)
                                       .into(viewholder.im_icon);
                           }
                       } else {
                           Picasso.with(VokiTeachApplication.getInstance().getApplicationContext())
                                   .load(imageUrl)
                                   .into(viewholder.im_icon);
                       }


                    // Both branches always set a background, so a recycled holder never keeps the
                    // highlight of the row it showed before.
                    viewholder.container.setBackgroundResource(R.drawable.category_selectable_background);

                } else {

                    // Same image choice as the selected branch; the two branches differ only in
                    // the background drawable set at the end.
                    String selectedFolder = charListModel.getSelectedFolder();
                    String fileName = charListModel.getFileName();

                    String imageUrl = filepath+selectedFolder+"/"+fileName+"/thumb_128x128.png";


                      if (CommonMethods.getInstance().ifWeNeedToChangeCharacter()) {
                          if (fileName.startsWith("Gnome")){
                              String file = filepath+selectedFolder+"/Unicorn_26949/thumb_128x128.png";
                              Picasso.with(VokiTeachApplication.getInstance().getApplicationContext())
                                      .load(file)
                                      .into(viewholder.im_icon);
                          }
                          else if (fileName.startsWith("Leprechaun")){
                              String file = filepath+selectedFolder+"/Xmas Tree_946/thumb_128x128.png";
                              Picasso.with(VokiTeachApplication.getInstance().getApplicationContext())
                                      .load(file)
                                      .into(viewholder.im_icon);
                          }
                          else {
                              Picasso.with(VokiTeachApplication.getInstance().getApplicationContext())
                                      .load(imageUrl)
                                      .into(viewholder.im_icon);
                          }
                      } else {
                          Picasso.with(VokiTeachApplication.getInstance().getApplicationContext())
                                  .load(imageUrl)
                                  .into(viewholder.im_icon);
                      }


                    viewholder.container.setBackgroundResource(R.drawable.unselectable_background);

                }


            } catch (Exception e) {
                // Any failure while binding is only logged, leaving the view with its previous
                // content.
                Log.e("newIoException",e.toString());
            }
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever it moves in the list.
        return position;
    }

    @Override
    public int getItemCount() {
        return charList.size();
    }

    /**
     * selectPos must be a valid index: charList.get(selectPos) runs before the task starts, so a
     * bad index throws to the caller. needToNotify governs only the refresh of the new row; the
     * previous row is refreshed whenever its index is in range.
     */
    public void showCharacter(final int selectPos, final boolean needToNotify) {
        if (MainActivity.webView != null) {

            // webView and the flags set here are static fields on MainActivity, shared app-wide
            // rather than per adapter.
            MainActivity.webView.clearCache(true);
        }
        MainActivity.isCharacterchangedagainForColorPallete = true;


        if (charList.get(selectPos).getGetAccsess()=="true"){
            MainActivity.dollarIV.setVisibility(View.GONE);
        }else {
            MainActivity.dollarIV.setVisibility(View.VISIBLE);
        }

        // onPreExecute runs on the thread that calls execute, doInBackground on a worker and
        // onPostExecute on the main thread; the anonymous class's fields carry the chosen names
        // and parsed result between these phases.
        new AsyncTask<Void, Void, Void>() {

            private String selectied_character;
            private String selected_category;
            ArrayList<HashMap<String, String>> characterData;

            @Override
            protected void onCancelled() {
                super.onCancelled();
                cancel(true);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Set synchronously inside execute, so selectedPos already holds the new index
                // when showCharacter returns.
                selectedPos = selectPos;
                try {
                    // The old flag is cleared before the new one is set, so picking the current
                    // item again ends with it still selected: prev 2 and select 2 go "false" then
                    // "true".
                    if (prevSelectedPos >= 0 && prevSelectedPos < charList.size()) {
                        charList.get(prevSelectedPos).setSelection("false");
                    }
                    if (selectedPos >= 0 && selectedPos < charList.size()) {
                        charList.get(selectedPos).setSelection("true");
                    }

                    // If anything above throws, these stay null, and both later phases skip their
                    // work through their null checks.
                    selected_category = charList.get(selectedPos).getSelectedFolder();
                    selectied_character = charList.get(selectedPos).getFileName();
                    Constants.TEMP_SAVED_CATEGORY = selected_category;
                    Constants.TEMP_SAVED_CHARACTER = selectied_character;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    if (selected_category != null && selectied_character != null) {
                        // A failure here leaves characterData null, and the listener is then
                        // called with null.
                        characterData = Constants.readXml(mContext, selected_category, selectied_character, false);
                    }
                    Log.d("characterData>>>>>>", "" + characterData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }


            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);

                if (selected_category != null && selectied_character != null) {
                    try {
                        // prevSelectedPos is moved only after both rows are refreshed, so the old
                        // row is redrawn with its cleared flag.
                        if (needToNotify && selectedPos >= 0 && selectedPos < charList.size()) {
                            notifyItemChanged(selectedPos);
                        }
                        if (prevSelectedPos >= 0 && prevSelectedPos < charList.size()) {
                            notifyItemChanged(prevSelectedPos);
                        }
                        prevSelectedPos = selectedPos;
                        lv_characterSpecs.smoothScrollToPosition(selectedPos);
                        // The audio counter in Constants is reset to 0 whenever a new character is
                        // shown.
                        Constants.LAST_AUDIO_PLAYED=0;
                        if (listener != null) {
                            listener.onShowChracters(characterData, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }


    /**
     * Swaps the list reference without resetting selectedPos or prevSelectedPos, so those indices
     * then point into the new list.
     */
    public void addList(ArrayList<CharacterListModel> charList) {
        this.charList = charList;
        notifyDataSetChanged();
    }

    public class MyViewholder extends RecyclerView.ViewHolder {
        ImageView im_icon;
        LinearLayout container;
        ImageView smalldollarIV;

        public MyViewholder(View view) {
            super(view);
            im_icon = view.findViewById(R.id.im_character);
            container = view.findViewById(R.id.innerContainer);
            smalldollarIV = view.findViewById(R.id.smalldollarIV);
            // Long press shows a toast with the file name up to its first underscore, minus the
            // word "Symbol"; e.g. "SymbolStar_12" gives "SymbolStar", then "Star".
            container.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return false;
                    String folderName = charList.get(position).getFileName().split("_")[0];
                    if (folderName.contains("Symbol")) {
                        folderName = folderName.replace("Symbol", "");
                    }
                    CommonMethods.getInstance().customToast(folderName, mContext);

                    return true;
                }
            });
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION is returned while the item is being removed or the layout is
                    // pending, so the tap is ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }

                    MainActivity.isFirstTime = false;
                    MainActivity.is_there_any_change_in_character = true;

                    // Taps only act when the category holds more than one character; with a single
                    // entry the click does nothing beyond setting the two flags above.
                    if (charList.size() > 1) {
                        Constants.NEW_CHARACTER_CATEGORY = charList.get(position).getSelectedFolder();
                        Log.e("PREVIOUS_CHARACTER_NAME", "" + Constants.NEW_CHARACTER_CATEGORY);
                        showCharacter(position, true);

                    }

                }
            });
        }
    }
}
