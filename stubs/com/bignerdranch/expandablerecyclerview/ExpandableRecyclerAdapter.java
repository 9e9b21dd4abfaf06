/*
 * Stand-in for the expandable RecyclerView library's adapter, on androidx RecyclerView: a list of
 * parents, each followed by its children while it is expanded.
 */
package com.bignerdranch.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableRecyclerAdapter<P extends Parent<C>, C, PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<P> parentList;
    private boolean[] expanded;
    /** Each row as {parent index, child index}; -1 as child index for a parent row. */
    private final List<int[]> rows = new ArrayList<>();

    public ExpandableRecyclerAdapter(List<P> parentList) {
        expandableRecyclerAdapter(parentList);
    }

    public void expandableRecyclerAdapter(List<P> parentList) {
        this.parentList = parentList;
        expanded = new boolean[parentList.size()];
        for (int i = 0; i < expanded.length; i++) expanded[i] = parentList.get(i).isInitiallyExpanded();
        buildRows();
    }

    private void buildRows() {
        rows.clear();
        for (int p = 0; p < parentList.size(); p++) {
            rows.add(new int[]{p, -1});
            List<C> children = parentList.get(p).getChildList();
            if (expanded[p] && children != null) {
                for (int c = 0; c < children.size(); c++) rows.add(new int[]{p, c});
            }
        }
        // Every change here redraws the whole list, whereas the library inserts or removes only
        // the toggled parent's child rows.
        notifyDataSetChanged();
    }

    void setExpanded(int parentPosition, boolean isExpanded) {
        expanded[parentPosition] = isExpanded;
        buildRows();
    }

    public void expandAllParents() {
        java.util.Arrays.fill(expanded, true);
        buildRows();
    }

    public void notifyParentDataSetChanged(boolean preserveExpansionState) {
        boolean[] old = expanded;
        expandableRecyclerAdapter(parentList);
        // This stub carries expansion state over by index, so a parent that is inserted or moved
        // takes its neighbour's state; the library matches each parent object instead.
        if (preserveExpansionState) System.arraycopy(old, 0, expanded, 0, Math.min(old.length, expanded.length));
        buildRows();
    }

    int parentOf(int row) {
        return row < 0 || row >= rows.size() ? RecyclerView.NO_POSITION : rows.get(row)[0];
    }

    int childOf(int row) {
        return row < 0 || row >= rows.size() ? RecyclerView.NO_POSITION : rows.get(row)[1];
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup, int viewType);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int parentPosition, P parent);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int parentPosition, int childPosition, C child);

    public int getParentViewType(int parentPosition) {
        return 0;
    }

    public int getChildViewType(int parentPosition, int childPosition) {
        return 1;
    }

    public boolean isParentViewType(int viewType) {
        return viewType == 0;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        int[] row = rows.get(position);
        return row[1] < 0 ? getParentViewType(row[0]) : getChildViewType(row[0], row[1]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (isParentViewType(viewType)) {
            PVH holder = onCreateParentViewHolder(viewGroup, viewType);
            holder.adapter = this;
            return holder;
        }
        CVH holder = onCreateChildViewHolder(viewGroup, viewType);
        holder.adapter = this;
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] row = rows.get(position);
        P parent = parentList.get(row[0]);
        if (row[1] < 0) {
            ((PVH) holder).setExpanded(expanded[row[0]]);
            onBindParentViewHolder((PVH) holder, row[0], parent);
        } else {
            onBindChildViewHolder((CVH) holder, row[0], row[1], parent.getChildList().get(row[1]));
        }
    }
}
