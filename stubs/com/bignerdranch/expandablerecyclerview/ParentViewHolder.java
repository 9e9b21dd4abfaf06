/*
 * Stand-in for the expandable RecyclerView library's ParentViewHolder: a tap on the row expands or
 * collapses its children.
 */
package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ParentViewHolder extends RecyclerView.ViewHolder {
    ExpandableRecyclerAdapter<?, ?, ?, ?> adapter;
    private boolean expanded;

    public ParentViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            int parentPosition = adapter == null ? -1 : adapter.parentOf(getAdapterPosition());
            if (parentPosition < 0) return;
            boolean wasExpanded = expanded;
            setExpanded(!wasExpanded);
            onExpansionToggled(wasExpanded);
            adapter.setExpanded(parentPosition, !wasExpanded);
        });
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * expanded: the state before the toggle.
     */
    public void onExpansionToggled(boolean expanded) {
    }
}
