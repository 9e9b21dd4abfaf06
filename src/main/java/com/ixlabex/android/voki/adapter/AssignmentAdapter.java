/*
 * Adapts a list of AssignmentPojo parents, each holding AssignmentPojo.Lesson children, to the
 * expandable RecyclerView library. Parents inflate category_view into a CategoryViewHolder, and
 * children inflate subcategory_view into a SubCategoryViewHolder that also receives the Context.
 * Binding only forwards each item to its holder's bind method, so the row content is decided
 * there. Every parent gets view type 1 and every child type 3, and isParentViewType tells the
 * library which kind of holder to create.
 */
package com.ixlabex.android.voki.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.ixlabex.android.voki.Modal.AssignmentPojo;
import com.ixlabex.android.voki.R;
import com.ixlabex.android.voki.adapter.ViewHolders.CategoryViewHolder;
import com.ixlabex.android.voki.adapter.ViewHolders.SubCategoryViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AssignmentAdapter extends ExpandableRecyclerAdapter<AssignmentPojo, AssignmentPojo.Lesson, CategoryViewHolder, SubCategoryViewHolder> {

    //View types for parent and child rows
    private static final int PARENT_NORMAL = 1;
    /**
     * Must differ from PARENT_NORMAL, because isParentViewType relies on this value alone to
     * choose between the parent and child factory methods.
     */
    private static final int CHILD_NORMAL = 3;

    private LayoutInflater mInflater;
    private List<AssignmentPojo> mainList;
    Context context;


    /**
     * The parent list goes to the library superclass; the RecyclerView argument is not kept.
     */
    public AssignmentAdapter(Context context, List<AssignmentPojo> assignmentList, RecyclerView recyclerView) {
        super(assignmentList);
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * This is an ordinary void method, not a constructor; it passes the given list to
     * expandableRecyclerAdapter.
     */
    public void AssignmentAdapter(ArrayList<AssignmentPojo> assignmentPojoArrayList) {
        expandableRecyclerAdapter(assignmentPojoArrayList);
    }

    @Override
    public CategoryViewHolder onCreateParentViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.category_view, viewGroup, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public SubCategoryViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.subcategory_view, viewGroup, false);
        return new SubCategoryViewHolder(view, context);
    }

    @Override
    public void onBindParentViewHolder(CategoryViewHolder classViewHolder, int position, AssignmentPojo assignment) {
        classViewHolder.bind(assignment);
    }

    @Override
    public void onBindChildViewHolder(SubCategoryViewHolder lessonViewHolder, int parentPosition, int childPosition, AssignmentPojo.Lesson lesson) {
        lessonViewHolder.bind(lesson);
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
        // For example, type 1 is routed to onCreateParentViewHolder and type 3 to
        // onCreateChildViewHolder.
        return viewType == PARENT_NORMAL;
    }
}
