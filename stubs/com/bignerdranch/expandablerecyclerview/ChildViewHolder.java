/*
 * Stand-in for the expandable RecyclerView library's ChildViewHolder: a child row that knows its
 * parent's index and its own index within that parent.
 */
package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {
    ExpandableRecyclerAdapter<?, ?, ?, ?> adapter;

    public ChildViewHolder(View itemView) {
        super(itemView);
    }

    public int getParentAdapterPosition() {
        return adapter == null ? RecyclerView.NO_POSITION : adapter.parentOf(getAdapterPosition());
    }

    public int getChildAdapterPosition() {
        return adapter == null ? RecyclerView.NO_POSITION : adapter.childOf(getAdapterPosition());
    }
}
