/*
 * Lists effect names in a RecyclerView and passes a tap on a row to
 * MainActivity.fxMenuItemClickListener. The click listener is attached once per holder and reads
 * getAdapterPosition when clicked, so it reports the row's current index rather than the one from
 * when the holder was bound. The context must be a MainActivity for the cast on click to succeed.
 */
package com.ixlabex.android.voki.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlabex.android.voki.MainActivity;
import com.ixlabex.android.voki.Modal.FxMenuModel;
import com.ixlabex.android.voki.R;

import java.util.ArrayList;

public class FxMenuListAdapter extends RecyclerView.Adapter<FxMenuListAdapter.MyViewholder> {
    ArrayList<FxMenuModel> fxList;
    Context mContext;

    public FxMenuListAdapter(Context mContext, ArrayList<FxMenuModel> fxList) {
        this.mContext = mContext;
        this.fxList = fxList;
    }

    @Override
    public int getItemCount() {
        return fxList.size();
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sample_menu_item, parent, false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(MyViewholder viewholder, int position) {
        FxMenuModel fxmodel = fxList.get(position);
        // Binding only sets the label; the click handling lives in the holder, so rebinding adds
        // no new listeners.
        viewholder.tv_itemName.setText(fxmodel.getFxName());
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
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null context makes the tap do nothing.
                    if (mContext != null) {
                        ((MainActivity) mContext).fxMenuItemClickListener(getAdapterPosition());
                    }
                }
            });
        }
    }
}
