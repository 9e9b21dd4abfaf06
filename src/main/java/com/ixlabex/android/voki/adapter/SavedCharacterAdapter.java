/*
 * Lists saved characters as Base64 thumbnails. On a tap, it loads the chosen entry's JSON into
 * shared static fields on Constants and MainActivity, then passes a list from Constants.readXml
 * and the tapped position to the CharacterListener. Each row is a map: its "cahr_data" value holds
 * the character JSON and its "char_image" value holds the thumbnail. selectedPos and
 * prevSelectedPos are shared by all rows, so a tap redraws only the tapped row and the one tapped
 * before it. onBindViewHolder picks the highlighted background by comparing the bound position
 * with selectedPos.
 */
package com.ixlabex.android.voki.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlabex.android.voki.MainActivity;
import com.ixlabex.android.voki.MySharedPreferences;
import com.ixlabex.android.voki.R;
import com.ixlabex.android.voki.custom_listeners.CharacterListener;
import com.ixlabex.android.voki.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SavedCharacterAdapter extends RecyclerView.Adapter<SavedCharacterAdapter.MyViewholder> {
    public ArrayList<HashMap<String, String>> savedCharList;

    private Context mContext;
    private CharacterListener mListener;
    /**
     * Adapter position of the last tapped row; -1 means no row is highlighted yet, and the click
     * listener's range checks skip notifying for it.
     */
    int selectedPos = -1;
    /**
     * Position highlighted before the current tap, kept so that row can be redrawn with the
     * unselected background.
     */
    int prevSelectedPos = -1;
    private SharedPreferences preferences;
    public SavedCharacterAdapter(Context mContext, ArrayList<HashMap<String, String>> savedCharList,
                                 CharacterListener mListener) {
        this.mContext = mContext;
        this.savedCharList = savedCharList;
        this.mListener = mListener;
        preferences = mContext.getSharedPreferences(Constants.VOKI_KEY, Context.MODE_PRIVATE);

    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sample_layout_saved_cat_specs, parent, false);
        return new MyViewholder(view);
    }

    /**
     * The click listener reads getAdapterPosition at tap time instead of a position stored at bind
     * time, so it follows the row after items move.
     */
    public class MyViewholder extends RecyclerView.ViewHolder {

        ImageView im_icon,smalldollarIV;
        LinearLayout container;
        int pos;
        public MyViewholder(View itemView) {
            super(itemView);
            im_icon = itemView.findViewById(R.id.im_character);
            smalldollarIV = itemView.findViewById(R.id.smalldollarIV);
            container = itemView.findViewById(R.id.innerContainer);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives -1 (NO_POSITION) when the holder is no longer
                    // bound, and the tap is then ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    MainActivity.is_there_any_change_in_character = true;

                    selectedPos = getAdapterPosition();
                    if (selectedPos >= 0 && selectedPos < savedCharList.size()) {
                        notifyItemChanged(selectedPos);
                    }

                    // Redraws the row selected before, so it loses the highlight; on the first tap
                    // prevSelectedPos is -1 and nothing extra is redrawn.
                    if (prevSelectedPos >= 0 && prevSelectedPos < savedCharList.size()) {
                        notifyItemChanged(prevSelectedPos);

                    }

                    try {
                        // The colors are cleared first, so if getString throws on a missing key,
                        // the colors not yet reached stay null instead of keeping the previous
                        // character's values.
                        Constants.EYES_COLOR = null;
                        Constants.MOUTHCOLOR = null;
                        Constants.HAIRCOLOR=null;
                        Constants.SKINCOLOR=null;
                        JSONObject jsonObject = new JSONObject(savedCharList.get(selectedPos).get("cahr_data"));
                        Constants.TEMP_SAVED_CATEGORY = jsonObject.getString("char_cat");
                        Constants.TEMP_SAVED_CHARACTER = jsonObject.getString("char_name");
                        Constants.TEMP_SAVED_BACKGROUND = jsonObject.getString("char_back");
                        Constants.TEMP_CHAR_XPOS = jsonObject.getString("char_x_pos");
                        Constants.TEMP_CHAR_YPOS = jsonObject.getString("char_y_pos");


                        Constants.EYES_COLOR = jsonObject.getString("eye_color");
                        Constants.MOUTHCOLOR = jsonObject.getString("mouth_color");
                        Constants.HAIRCOLOR = jsonObject.getString("hair_color");
                        Constants.SKINCOLOR = jsonObject.getString("skincolor");
                        Constants.CHARACTERURL = jsonObject.getString("character_url");

                        // char_default_position holds a hyphen-joined pair; for example "120-45"
                        // splits into "120" and "45", which are stored below as CURRENT_CHAR_XPOS
                        // and CURRENT_CHAR_YPOS.
                        String charPos = jsonObject.getString("char_default_position");
                        String[] charPosSplited = charPos.split("-");

                        // The purchase lookup uses the name with spaces removed and lowercased, so
                        // "Big Cat" becomes "bigcat", while the free-character lookup gets the
                        // name unchanged.
                        boolean isCharPurchased = MySharedPreferences.getInstance().isPurchased(mContext, Constants.TEMP_SAVED_CHARACTER.replace(" ", "").toLowerCase());
                        boolean isCharFree = MySharedPreferences.getInstance().isFreeCharacter(mContext, Constants.TEMP_SAVED_CHARACTER);
                        // A non-empty login session id counts as logged in; the result is written
                        // to the static flag on MainActivity.
                        MainActivity.isLoggedInWithAccount = (!Constants.getLoginSharedSessionId(mContext).isEmpty()) ? true : false;

                        // The large price marker on MainActivity is shown only when the character
                        // is not purchased, the user is not logged in and the character is not
                        // free.
                        if(((!isCharPurchased) && (!MainActivity.isLoggedInWithAccount))&&(!isCharFree)){
                            MainActivity.dollarIV.setVisibility(View.VISIBLE);
                        }else {
                            MainActivity.dollarIV.setVisibility(View.GONE);

                        }



                        Log.e("Constants.CHARACTERURL", "" + Constants.CHARACTERURL);
                        Constants.CURRENT_CHAR_XPOS = charPosSplited[0];
                        Constants.CURRENT_CHAR_YPOS = charPosSplited[1];


                        // The category and name just read choose what Constants.readXml returns,
                        // and that list goes to the listener along with the tapped position.
                        final ArrayList<HashMap<String, String>> characterData = Constants.readXml(mContext, Constants.TEMP_SAVED_CATEGORY, Constants.TEMP_SAVED_CHARACTER, true);
                        if (mListener != null) {
                            mListener.showSavedCharacter(characterData, selectedPos);
                        }

                        Log.e("jsonObject.toString() ", jsonObject.toString() + "  " + characterData.toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Recorded even when parsing failed, so the next tap still un-highlights this
                    // row.
                    prevSelectedPos = selectedPos;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(final MyViewholder holder, final int position) {

        final HashMap<String, String> savedCharacter = savedCharList.get(position);


        try {

        // The JSON is parsed again on each bind to read char_name for the small price marker,
        // using the same three-way rule as the tap handler.
        JSONObject jsonObject = new JSONObject(savedCharList.get(position).get("cahr_data"));
        String charName = jsonObject.getString("char_name");
        Log.d("character_name", charName + "");
        boolean isCharPurchased = MySharedPreferences.getInstance().isPurchased(mContext, charName.replace(" ", "").toLowerCase());
        boolean isCharFree = MySharedPreferences.getInstance().isFreeCharacter(mContext,charName);
        MainActivity.isLoggedInWithAccount = (!Constants.getLoginSharedSessionId(mContext).isEmpty()) ? true : false;
        if(((!isCharPurchased) && (!MainActivity.isLoggedInWithAccount))&&(!isCharFree)){
            holder.smalldollarIV.setVisibility(View.VISIBLE);

        }else {
            holder.smalldollarIV.setVisibility(View.GONE);

        }



        } catch (JSONException e) {
            e.printStackTrace();
        }

        // the saved thumbnail is stored as a Base64-encoded image
        try {
            String image = savedCharacter.get("char_image");
            String folderName = savedCharacter.get("char_name");
            Log.d("folderName", folderName + "");

            // A null "char_image" throws here and is caught below, which also skips setting the
            // background; bytes that do not decode give a null bitmap, which clears the image.
            byte[] decodedString = Base64.decode(image.getBytes(), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            holder.im_icon.setImageBitmap(decodedByte);
            // The highlight depends only on selectedPos, so after notifyItemChanged the tapped row
            // gets the selectable background and every other row the unselectable one.
            if (selectedPos == position)
                holder.container.setBackgroundResource(R.drawable.category_selectable_background);
            else
                holder.container.setBackgroundResource(R.drawable.unselectable_background);
        } catch (Exception e) {
            Log.e("char_exception", e + "");
        }

    }


    @Override
    public int getItemCount() {
        return savedCharList.size();
    }
}
