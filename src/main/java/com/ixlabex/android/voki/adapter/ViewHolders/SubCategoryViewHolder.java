/*
 * Fills a child row of an expandable assignment list with one lesson: its name, a due time
 * converted to the device's zone, a status label with a matching icon, a description, feedback
 * with the reviewer name in bold, a requirement marker and an attachment icon. Tapping the
 * attachment icon opens its URL in WebViewActivity. bind is the entry point and calls
 * convertDateTimeToDefaultTime and getImage. Each branch sets visibility both ways because the
 * holder is reused for other lessons.
 */
package com.ixlabex.android.voki.adapter.ViewHolders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bumptech.glide.Glide;
import com.ixlabex.android.voki.CustomTextView.CustomTypefaceSpan;
import com.ixlabex.android.voki.Modal.AssignmentPojo;
import com.ixlabex.android.voki.R;
import com.ixlabex.android.voki.WebViewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SubCategoryViewHolder extends ChildViewHolder {
    String TAG="SubCategoryViewHolder";
        private TextView assignmentName,dueDate,statusTV,hasAssignment,descriptionTV,commentTV;
        private ImageView attachmentIV,statusIV;

        Context context;

    public SubCategoryViewHolder(View itemView,Context context) {
        super(itemView);
        this.context=context;
        assignmentName = itemView.findViewById(R.id.assignmentName);
        dueDate = itemView.findViewById(R.id.dueDate);
        statusTV = itemView.findViewById(R.id.statusTV);
        hasAssignment = itemView.findViewById(R.id.hasAssignment);
        descriptionTV = itemView.findViewById(R.id.descriptionTV);
        commentTV = itemView.findViewById(R.id.commentTV);
        attachmentIV=itemView.findViewById(R.id.attachmentIV);
        statusIV=itemView.findViewById(R.id.statusIV);
    }

    public void bind(final AssignmentPojo.Lesson lesson) {
        assignmentName.setText(lesson.getLessonName());
        // A finish time that is empty or starts with the all-zero date means there is no due date.
        // INVISIBLE hides the view but keeps its space in the layout, unlike GONE.
        if(lesson.getFinish_dt_full().startsWith("0000-00-00")|| lesson.getFinish_dt_full().isEmpty())
        {
            dueDate.setVisibility(View.INVISIBLE);
        }
        else
        {
            dueDate.setVisibility(View.VISIBLE);
            // The label reads like (Due <converted time>); if conversion fails, the brackets wrap
            // an empty string.
            dueDate.setText("(Due "+convertDateTimeToDefaultTime(lesson.getFinish_dt_full())+")");
        }
        statusTV.setText(lesson.getStatus());
        // The status text picks the icon; a status outside the five known values loads nothing and
        // leaves whatever image the view already showed.
        getImage(statusIV, lesson.getStatus());
        descriptionTV.setText(lesson.getLessonDesc());
        // The literal text "null" is treated like a missing value, so no comment line is shown for
        // it.
        if(lesson.getFeedback()!=null && !lesson.getFeedback().isEmpty() && !lesson.getFeedback().equals("null"))
        {
            commentTV.setVisibility(View.VISIBLE);

                String feedback=lesson.getFeedback();
                String name=lesson.getReviewername()+": ";

                int feedbckLenght=feedback.length();
                int nameLength=name.length();
                // Both faces are loaded from the app's assets on every bind, using font file names
                // stored as string resources.
                Typeface typefaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/" + context.getResources().getString(R.string.futura_medium));
                Typeface typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/" + context.getResources().getString(R.string.futura_bold));

                // Reviewer name in bold, feedback text in the regular face
                SpannableStringBuilder str = new SpannableStringBuilder(name+feedback);
                // The offsets come from the two lengths. For example, a name prefix of 3
                // characters and feedback of 10 give the regular face over 3 to 13 and bold over 0
                // to 3. EXCLUSIVE_INCLUSIVE lets each span grow with text inserted at its end.
                str.setSpan(new CustomTypefaceSpan("", typefaceRegular), nameLength, nameLength+feedbckLenght, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                str.setSpan(new CustomTypefaceSpan("", typefaceBold), 0, nameLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


                commentTV.setText(str);
            }
        else
        {
            commentTV.setVisibility(View.GONE);
        }
        hasAssignment.setVisibility(lesson.getHas_assignment().equals("1")?View.VISIBLE:View.GONE);
        attachmentIV.setVisibility(lesson.getAttachment_path().isEmpty()?View.GONE:View.VISIBLE);
        // A new listener is set on each bind and captures this lesson, so a recycled row opens its
        // current attachment.
        attachmentIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("url_is","=="+lesson.getAttachment_path());
                Intent intent=new Intent(context, WebViewActivity.class);
                intent.putExtra("url",lesson.getAttachment_path());
                context.startActivity(intent);

            }
        });

    }



    /**
     * Parses and formats with the same dd/MM/yyyy pattern and zone, so a valid date comes back
     * unchanged apart from padding; for example, a one-digit day is returned with two digits. Text
     * that does not parse gives an empty string.
     */
    public String  getDateFromDate(String inputDate){

        SimpleDateFormat input = new SimpleDateFormat("dd/MM/yyyy" ,Locale.getDefault());


        Date date = null;
        try {


            input.setTimeZone(TimeZone.getDefault());
            date = input.parse(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date == null ? "" : input.format(date);
    }

    public String convertDateTimeToDefaultTime(String inputDate){

        String outPutDate="";

        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat output = new SimpleDateFormat("MMM-dd-yyyy hh:mm a" ,Locale.US);



        try {
            // Incoming times are in GMT-04:00; show them in the device's time zone
            input.setTimeZone(TimeZone.getTimeZone("GMT-04:00"));
            output.setTimeZone(TimeZone.getDefault());
            // For example, 14:30:00 read at GMT-04:00 is 18:30 UTC, so a device set to UTC gets
            // 06:30 PM in hh:mm a form. On a ParseException, outPutDate stays empty.
            outPutDate = output.format(input.parse(inputDate));
            Log.e(TAG,"Input date "+inputDate + "  output date  "+outPutDate );

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outPutDate;
    }

    /**
     * Loads the status icon through Glide as a side effect and always returns null. Matching is
     * exact and case-sensitive.
     */
    public Drawable getImage(ImageView imageView,String status) {

        if(status.equals("Get Started"))
        {
            Glide.with(context).load(R.mipmap.ic_get_started).into(imageView);
        }
        else if(status.equals("In Progress"))
        {
            Glide.with(context).load(R.mipmap.ic_in_progress).into(imageView);

        }
        else if(status.equals("Ready For Review"))
        {
            Glide.with(context).load(R.mipmap.ic_ready_review).into(imageView);
        }
        else if(status.equals("Try Again"))
        {
            Glide.with(context).load(R.mipmap.ic_try_again).into(imageView);
        }
        else if(status.equals("Approved"))
        {
            Glide.with(context).load(R.mipmap.ic_approved).into(imageView);
        }
        return null;
    }

}
