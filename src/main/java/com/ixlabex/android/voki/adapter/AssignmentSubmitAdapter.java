/*
 * Lays out assignments for submission as a two-level expandable list, with AssignmentPojo parents
 * and their Lesson children. Parents inflate category_view_submit_assignment, and children inflate
 * subcategory_view_submit_assignment. Each child holder receives the Context, the RecyclerView and
 * a NotifyAdapterCallback, and its bind call also receives the parent and child indexes, so it can
 * act on its own place in the list and report back. Two static position fields are reset to -1
 * whenever an adapter is built.
 */
package com.ixlabex.android.voki.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.ixlabex.android.voki.Interfaces.NotifyAdapterCallback;
import com.ixlabex.android.voki.Modal.AssignmentPojo;
import com.ixlabex.android.voki.R;
import com.ixlabex.android.voki.adapter.ViewHolders.CategoryViewHolderSubmitAssignment;
import com.ixlabex.android.voki.adapter.ViewHolders.SubCategoryViewHolderSubmitAssignment;

import java.util.ArrayList;

public class AssignmentSubmitAdapter extends ExpandableRecyclerAdapter<AssignmentPojo, AssignmentPojo.Lesson, CategoryViewHolderSubmitAssignment, SubCategoryViewHolderSubmitAssignment> {

    //View types for parent and child rows
    private static final int PARENT_NORMAL = 1;
    private static final int CHILD_NORMAL = 3;
    Context context;
    NotifyAdapterCallback notifyAdapterCallback;
    private LayoutInflater mInflater;
    private ArrayList<AssignmentPojo> mainList;
    RecyclerView recyclerView;
    /**
     * Static, so one pair of fields is shared by every instance and can be read from other
     * classes; -1 means no position has been set.
     */
    public static int parent_pos = -1;
    public static int child_pos = -1;

    public AssignmentSubmitAdapter(Context context, ArrayList<AssignmentPojo> assignmentList, RecyclerView recyclerView, NotifyAdapterCallback callback) {
        super(assignmentList);
        this.context = context;
        this.recyclerView = recyclerView;
        // Reset on construction, so a new adapter never starts with positions left over from an
        // earlier one.
        parent_pos = -1;
        child_pos = -1;
        notifyAdapterCallback = callback;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public CategoryViewHolderSubmitAssignment onCreateParentViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.category_view_submit_assignment, viewGroup, false);
        return new CategoryViewHolderSubmitAssignment(view);
    }

    @Override
    public SubCategoryViewHolderSubmitAssignment onCreateChildViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.subcategory_view_submit_assignment, viewGroup, false);
        // Children receive the RecyclerView and the callback; parent holders get only their view.
        return new SubCategoryViewHolderSubmitAssignment(view, context, recyclerView, notifyAdapterCallback);
    }

    @Override
    public void onBindParentViewHolder(CategoryViewHolderSubmitAssignment classViewHolder, int position, AssignmentPojo assignment) {
        classViewHolder.bind(assignment);
    }

    @Override
    public void onBindChildViewHolder(SubCategoryViewHolderSubmitAssignment lessonViewHolder, int parentPosition, int childPosition, AssignmentPojo.Lesson lesson) {
        // parentPosition is the parent index and childPosition is the child's index within that
        // parent, for example 0 and 2 for the third lesson of the first assignment.
        lessonViewHolder.bind(lesson, parentPosition, childPosition);
    }

    @Override
    public int getParentViewType(int parentPosition) {
        return PARENT_NORMAL;
    }

    @Override
    public int getChildViewType(int parentPosition, int childPosition) {
        return CHILD_NORMAL;
    }

    @Override
    public boolean isParentViewType(int viewType) {
        // Type 1 produces a parent holder; any other value, here 3, produces a child holder.
        return viewType == PARENT_NORMAL;
    }
}
