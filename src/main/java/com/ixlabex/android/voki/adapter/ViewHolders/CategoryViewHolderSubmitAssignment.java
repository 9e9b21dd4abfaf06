/*
 * Binds the class name of an AssignmentPojo into a parent row of an expandable list. It keeps an
 * arrow icon's rotation in step with the row's expansion state: 0 degrees when expanded and 90
 * when collapsed. The toggle callback is passed through unchanged.
 */
package com.ixlabex.android.voki.adapter.ViewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.ixlabex.android.voki.Modal.AssignmentPojo;
import com.ixlabex.android.voki.R;

public class CategoryViewHolderSubmitAssignment extends ParentViewHolder {

    private static final float INITIAL_POSITION = 90f;
    private static final float ROTATED_POSITION = 0.0f;
    private TextView assignmentName;
    private ImageView expandIV;


    public CategoryViewHolderSubmitAssignment(View itemView)
    {
        super(itemView);
         assignmentName = itemView.findViewById(R.id.assignmentName);
         expandIV = itemView.findViewById(R.id.expandIV);
    }

    public void bind(AssignmentPojo category)
    {
        assignmentName.setText(category.getClassName());
    }


    @Override
    public void setExpanded(boolean expanded)
    {
        super.setExpanded(expanded);

        // setRotation jumps straight to the angle with no animation, so a recycled holder shows
        // the right arrow as soon as its state is set.
        if (expanded)
        {
            expandIV.setRotation(ROTATED_POSITION);
        }
        else
        {
            expandIV.setRotation(INITIAL_POSITION);
        }
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);

    }

}
