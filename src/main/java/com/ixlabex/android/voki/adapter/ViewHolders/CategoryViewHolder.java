/*
 * Binds the class name of an AssignmentPojo into a parent row of an expandable list. The set call
 * and the toggle call reach the base holder unchanged, so a tap on the row expands or collapses it.
 */
package com.ixlabex.android.voki.adapter.ViewHolders;

import android.view.View;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.ixlabex.android.voki.Modal.AssignmentPojo;
import com.ixlabex.android.voki.R;

public class CategoryViewHolder extends ParentViewHolder {

    private TextView assignmentName;

    private static final float INITIAL_POSITION = 0.0f;
    private static final float ROTATED_POSITION = 90f;


    public CategoryViewHolder(View itemView)
    {
        super(itemView);
         assignmentName = itemView.findViewById(R.id.assignmentName);
    }

    public void bind(AssignmentPojo category)
    {
        assignmentName.setText(category.getClassName());
    }


    @Override
    public void setExpanded(boolean expanded)
    {
        super.setExpanded(expanded);
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);

    }

}
