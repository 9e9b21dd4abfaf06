/*
 * Lists LanguageModel names in a RecyclerView, one TextView row each. Tapping a row passes its
 * current adapter position to MainActivity.fxMenuItemClickListener, so the context given to the
 * constructor must be a MainActivity.
 */
package com.ixlabex.android.voki.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlabex.android.voki.MainActivity;
import com.ixlabex.android.voki.Modal.LanguageModel;
import com.ixlabex.android.voki.R;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.MyViewholder> {

    Context mContext;
    ArrayList<LanguageModel> languageList;
    String type;


    public LanguageAdapter(Context context, ArrayList<LanguageModel> languageList) {
        mContext = context;
        this.languageList = languageList;
    }


    @Override
    public int getItemCount() {
        return languageList.size();
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sample_menu_item, parent, false);
        return new MyViewholder(view);
    }


    @Override
    public void onBindViewHolder(MyViewholder viewholder, final int position) {

        viewholder.tv_itemName.setText(languageList.get(position).getLanguageName());
    }


    @Override
    public long getItemId(int position) {
        // Ids equal positions and change whenever items are inserted or removed.
        return position;
    }


    class MyViewholder extends RecyclerView.ViewHolder {
        TextView tv_itemName;

        MyViewholder(View view) {
            super(view);

            tv_itemName = view.findViewById(R.id.tv_itemName);

            // The listener is attached once per holder, and getAdapterPosition is read at click
            // time, so a recycled holder reports its current row, or RecyclerView.NO_POSITION (-1)
            // if the row is gone.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only null is checked here; the cast throws ClassCastException for any
                    // context that is not a MainActivity.
                    if (mContext != null) {
                        ((MainActivity) mContext).fxMenuItemClickListener(getAdapterPosition());
                    }
                }
            });


        }
    }


}
