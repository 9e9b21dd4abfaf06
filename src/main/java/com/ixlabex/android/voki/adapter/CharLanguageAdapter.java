/*
 * Lists character language entries by name in a RecyclerView and passes a tap on a row to
 * MainActivity.fxMenuItemClickListener with that row's index. The cast on click means the context
 * given to the constructor must be a MainActivity.
 */
package com.ixlabex.android.voki.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlabex.android.voki.MainActivity;
import com.ixlabex.android.voki.Modal.CharLanguageModel;
import com.ixlabex.android.voki.R;

import java.util.ArrayList;

public class CharLanguageAdapter extends RecyclerView.Adapter<CharLanguageAdapter.MyViewholder> {
    ArrayList<CharLanguageModel> voiceList;
    String type;
    Context mContext;

    public CharLanguageAdapter(Context mContext, ArrayList<CharLanguageModel> voiceList) {
        this.mContext = mContext;
        this.voiceList = voiceList;
    }

    @Override
    public int getItemCount() {
        return voiceList.size();
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sample_menu_item, parent, false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(MyViewholder viewholder, final int position) {
        CharLanguageModel voice = voiceList.get(position);
        viewholder.tv_itemName.setText(voice.getCharName());
        // A fresh listener is attached on every bind and captures the position as it was at bind
        // time, which is the index later passed on click.
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null context makes the tap do nothing; a non-MainActivity context fails the
                // cast.
                if (mContext != null) {
                    ((MainActivity) mContext).fxMenuItemClickListener(position);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class MyViewholder extends RecyclerView.ViewHolder {
        TextView tv_itemName;

        MyViewholder(View view) {
            super(view);
            tv_itemName = view.findViewById(R.id.tv_itemName);
        }
    }
}
