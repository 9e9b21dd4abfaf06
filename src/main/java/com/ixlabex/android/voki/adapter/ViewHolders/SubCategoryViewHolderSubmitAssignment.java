/*
 * Fills a child row of the submit-assignment list with a lesson name and a writing-requirement
 * label, and marks one row as the selection. The selected row is kept in the static fields
 * AssignmentSubmitAdapter.parent_pos and child_pos, which every holder shares. bind compares its
 * own positions with them to choose the orange or plain style. A click writes this holder's
 * adapter positions into them and asks the adapter, through NotifyAdapterCallback, to refresh so
 * that all rows restyle.
 */
package com.ixlabex.android.voki.adapter.ViewHolders;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.ixlabex.android.voki.Interfaces.NotifyAdapterCallback;
import com.ixlabex.android.voki.Modal.AssignmentPojo;
import com.ixlabex.android.voki.R;
import com.ixlabex.android.voki.adapter.AssignmentSubmitAdapter;

public class SubCategoryViewHolderSubmitAssignment extends ChildViewHolder {
    String TAG="SubCategoryViewHolder";
    private TextView assignmentName,writingRequirementTV;
    LinearLayout subCatBackgroundLL;
    ImageView dotIV;
        Context context;
    /**
     * Without a callback, clicks change nothing, not even the stored selection.
     */
    NotifyAdapterCallback notifyAdapterCallback;
    RecyclerView recyclerView;

    public SubCategoryViewHolderSubmitAssignment(View itemView, Context context, RecyclerView recyclerView, NotifyAdapterCallback notifyAdapterCallback) {
        super(itemView);
        this.context=context;
        this.notifyAdapterCallback=notifyAdapterCallback;
        this.recyclerView=recyclerView;
        assignmentName = itemView.findViewById(R.id.assignmentName);
        writingRequirementTV = itemView.findViewById(R.id.writingRequirementTV);
        subCatBackgroundLL = itemView.findViewById(R.id.subCatBackgroundLL);
        dotIV = itemView.findViewById(R.id.dotIV);

    }

    public void bind(final AssignmentPojo.Lesson lesson, final int parentPos, final int childPos) {

        assignmentName.setText(lesson.getLessonName());
        // Only a has_assignment value of exactly "1" shows the requirement label.
        writingRequirementTV.setVisibility(lesson.getHas_assignment().equals("1")?View.VISIBLE:View.GONE);
        Log.d("positions are","=="+parentPos+"="+childPos+"="+AssignmentSubmitAdapter .parent_pos+"="+ AssignmentSubmitAdapter.child_pos);
        if((parentPos==AssignmentSubmitAdapter .parent_pos) && (childPos==AssignmentSubmitAdapter.child_pos))
        {

            subCatBackgroundLL.setBackgroundColor(ContextCompat.getColor(context,R.color.colorOrange));
           writingRequirementTV.setTextColor(ContextCompat.getColor(context,R.color.colorWhite));
            assignmentName.setTextColor(ContextCompat.getColor(context,R.color.colorWhite));
            dotIV.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.ic_dot_white));
        }
        else {
            // The plain style is set in full because a recycled holder may still carry the orange
            // one.
            subCatBackgroundLL.setBackgroundColor(ContextCompat.getColor(context,android.R.color.transparent));
            writingRequirementTV.setTextColor(ContextCompat.getColor(context,R.color.colorOrange));
            assignmentName.setTextColor(ContextCompat.getColor(context,R.color.colorText));
            dotIV.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.ic_dot_blue));

        }


        // Positions are read when the row is tapped rather than taken from the bind arguments, so
        // they reflect the row's place at that moment.
        subCatBackgroundLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notifyAdapterCallback != null)
                {AssignmentSubmitAdapter.parent_pos=getParentAdapterPosition();
                    AssignmentSubmitAdapter.child_pos=getChildAdapterPosition();
                    // notifyData runs after both fields are written, so the refresh sees the new
                    // selection; the argument 0 is passed as is.
                    notifyAdapterCallback.notifyData(0);

                }
            }
        });


    }

}
