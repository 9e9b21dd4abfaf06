/*
 * Runs the assignment-submission flow as a chain of custom-styled dialogs, and also builds a few
 * standalone popups: a multi-login warning, a store rating prompt and generic alerts.
 * getAllAssignment posts a listing request and parses the JSON reply into class groups of lessons.
 * getFilterAssignment then drops lessons already under review or approved and opens either the
 * optional notice dialog or the selection dialog. From the selection, a lesson with a written part
 * goes through the text-entry dialog and any other lesson goes straight to the confirmation
 * dialog, whose continue calls submitVokiAssignment and then shows the success dialog. Every step
 * shares one singleton's state (dialog fields, filtered list, adapter positions, chosen ids,
 * stored context and static scene id), so the steps must run in this order.
 */
package com.ixlabex.android.voki.AssignmentSection;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlabex.android.voki.Async_Thread.Super_AsyncTask;
import com.ixlabex.android.voki.Async_Thread.Super_AsyncTask_Interface;
import com.ixlabex.android.voki.CommonMethods;
import com.ixlabex.android.voki.CustomTextView.CustomTypefaceSpan;
import com.ixlabex.android.voki.Interfaces.NotifyAdapterCallback;
import com.ixlabex.android.voki.MainActivity;
import com.ixlabex.android.voki.Modal.AssignmentPojo;
import com.ixlabex.android.voki.MySharedPreferences;
import com.ixlabex.android.voki.R;
import com.ixlabex.android.voki.ViewUtill;
import com.ixlabex.android.voki.WebViewActivity;
import com.ixlabex.android.voki.adapter.AssignmentSubmitAdapter;
import com.ixlabex.android.voki.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The back, info and continue handlers of each dialog reach the other dialogs only through these
 * fields. A dialog can be re-shown only while its reference is still held here, which is why hide
 * and dismiss are chosen with care below.
 */
public class AssignmentDialogs {

    /**
     * Log tag, used only when logging the raw listing response.
     */
    String Tag = "AssignmentDialogs";
    /**
     * The builder methods overwrite these references on every call, so each field always points at
     * the most recently built dialog of that kind. Later dialogs call show() on earlier hidden
     * ones through these fields.
     */
    private Dialog multipleWindowDialog, dontShowdialog, selectAssignmentDialog, properUseDialog, confirmSubmitDialog, assignmentSubmittedDialog, lessonDialog;
    /**
     * Created lazily by getInstance and static, so getFilterAssignment and outside callers all
     * work on the same dialogs and lists.
     */
    public static AssignmentDialogs assignmentDialogs;
    /**
     * Class groups that still have submittable lessons; the adapter's parent_pos indexes this list
     * and child_pos indexes a group's lesson list. It is null before the first fetch and reset to
     * an empty list at the start of each fetch.
     */
    private ArrayList<AssignmentPojo> filteredList = null;
    /**
     * Every parsed group from the last listing response, before status filtering.
     */
    private ArrayList<AssignmentPojo> allAssignmentList = null;
    /**
     * Exact, case-sensitive status strings; getFilterAssignment leaves out any lesson whose status
     * equals either one.
     */
    String ready = "Ready For Review";
    String approved = "Approved";
    /**
     * Rebuilt with every selection dialog. Its public parent_pos and child_pos (with -1 meaning
     * nothing chosen) are read by the handlers in several dialogs here.
     */
    AssignmentSubmitAdapter assignmentSubmitAdapter = null;
    /**
     * Set by selectAssignmentDialog and properUseEditingDialog. submitVokiAssignment uses this
     * field rather than a parameter, so a selection dialog must have been built before anything is
     * submitted.
     */
    Context context;
    /**
     * The lesson and class ids are cleared when a fetch starts and filled in when continue is
     * pressed on the selection. They are then read back by submitVokiAssignment.
     */
    String lesson_id = null;
    String class_id = null;
    /**
     * Static, written by getAllAssignment through the instance and read only when the
     * confirmation's continue submits.
     */
    static String scene_id;


    /**
     * No locking is used; the first caller creates the instance and later callers reuse it.
     */
    public static AssignmentDialogs getInstance() {
        if (assignmentDialogs == null) {
            assignmentDialogs = new AssignmentDialogs();
        }
        return assignmentDialogs;
    }

    public String getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    /*Dont Show PopDialog*/
    public void dontShowDialog(final Context context) {
        // Notice shown before the selection list. The one-element array lets the anonymous
        // listeners change the tick flag, which a plain local variable could not be reassigned
        // from inside them. The flag starts false, so the box opens unticked.
        final boolean isChecked[] = {false};
        dontShowdialog = new Dialog(context);
        dontShowdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancelable off, back presses and outside touches do not close the dialog; only the
        // buttons wired below can. The same holds for every dialog in this class.
        dontShowdialog.setCancelable(false);
        dontShowdialog.setContentView(R.layout.dont_show_popup);
        final ImageView checkStatus = dontShowdialog.findViewById(R.id.checkStatus);
        final ImageView checked = dontShowdialog.findViewById(R.id.checked);
        final ImageView iv_cancel = dontShowdialog.findViewById(R.id.iv_cancel);
        final TextView continueTV = dontShowdialog.findViewById(R.id.continueTV);
        Window window = dontShowdialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Pinned to the top and centred horizontally, with a transparent window background so only
        // the layout's own drawing shows. The width comes from a dimension resource, truncated to
        // whole pixels by the cast, and the height fills the screen.
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        wlp.width = (int) context.getResources().getDimension(R.dimen._390sdp);
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        dontShowdialog.show();
        checkStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the flag and shows or hides the overlaid check image. INVISIBLE
                // keeps the image's space, so the layout does not shift.
                if (isChecked[0]) {
                    isChecked[0] = false;
                    checked.setVisibility(View.INVISIBLE);
                } else {
                    isChecked[0] = true;
                    checked.setVisibility(View.VISIBLE);
                }

            }
        });

        continueTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preference call is made only when the box is ticked. Continue then always
                // closes the notice and opens the selection with the same context, while the
                // cancel icon only closes the notice and leaves nothing on screen.
                if (isChecked[0]) {
                    MySharedPreferences.getInstance().stopShowingDontShowPopUp(context);
                }
                dismissDontShow();
                selectAssignmentDialog(context);
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDontShow();
            }
        });
    }

    /*Dismiss Dont Show Popup*/
    private void dismissDontShow() {
        // The guard lets this run safely when the notice was never built or has already been
        // closed.
        if (dontShowdialog != null && dontShowdialog.isShowing()) {
            dontShowdialog.dismiss();
        }
    }

    /*Lesson Descriprion PopUp*/
    public void lessonDescriptionDialog(final Context context, String lessonName, String dueDate, String attachment, String description, String hasAssignment, String comment, String previous, String prefix) {
        // Shows one lesson's details. The attachment must not be null because isEmpty is called on
        // it; an empty string hides the attachment icon.
        lessonDialog = new Dialog(context);
        lessonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lessonDialog.setCancelable(false);
        lessonDialog.setContentView(R.layout.lesson_description_dialog);
        ImageView backIV = lessonDialog.findViewById(R.id.backIV);
        ImageView attachmentIV = lessonDialog.findViewById(R.id.attachmentIV);
        if (attachment.isEmpty()) {
            attachmentIV.setVisibility(View.GONE);
        } else {
            attachmentIV.setVisibility(View.VISIBLE);
        }
        TextView assignmentNameTV = lessonDialog.findViewById(R.id.assignmentName);
        TextView dueDateTV = lessonDialog.findViewById(R.id.dueDate);
        TextView descriptionTV = lessonDialog.findViewById(R.id.descriptionTV);
        TextView hasAssignmentTV = lessonDialog.findViewById(R.id.hasAssignment);
        TextView commentTV = lessonDialog.findViewById(R.id.commentTV);


        assignmentNameTV.setText(lessonName);
        // The due date is written only when it differs from the all-zero date string; otherwise
        // the label keeps whatever text the layout gives it.
        if (!dueDate.equals("0000-00-00")) {
            dueDateTV.setText(dueDate);
        }
        // Feedback is shown only when it is non-null, non-empty and not the literal text null,
        // which is treated the same as having no comment.
        if (comment != null && !comment.isEmpty() && !comment.equals("null")) {
            commentTV.setVisibility(View.VISIBLE);
            // Example: prefix "R: " (length 3) and comment "Good" (length 4) give a bold span over
            // 0–3 and a medium span over 3–7, covering all seven characters. The prefix is
            // expected to already end with ": ", as both info handlers append it.
            int commentLenghth = comment.length();
            int prefixLenghth = prefix.length();
            // Both typefaces are loaded from the fonts folder in assets again on every call; the
            // file names come from string resources.
            Typeface FuturaMedium = Typeface.createFromAsset(context.getAssets(), "fonts/" + context.getResources().getString(R.string.futura_medium));
            Typeface FuturaBold = Typeface.createFromAsset(context.getAssets(), "fonts/" + context.getResources().getString(R.string.futura_bold));
            // Reviewer name prefix in bold, comment text in medium
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(prefix + comment);
            stringBuilder.setSpan(new CustomTypefaceSpan("", FuturaMedium), prefixLenghth, (prefixLenghth + commentLenghth), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            stringBuilder.setSpan(new CustomTypefaceSpan("", FuturaBold), 0, (prefixLenghth), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            commentTV.setText(stringBuilder);
        } else {

            commentTV.setVisibility(View.GONE);
        }
        descriptionTV.setText(description);
        // Only the exact string "1" shows the written-assignment label; "0", an empty string or
        // anything else hides it.
        if (hasAssignment.equals("1")) {
            hasAssignmentTV.setVisibility(View.VISIBLE);
        } else {
            hasAssignmentTV.setVisibility(View.GONE);
        }
        // The attachment path rides in the icon's tag, and the click opens WebViewActivity with it
        // as the "url" extra. An empty path still leaves a non-null tag, but in that case the icon
        // is hidden.
        attachmentIV.setTag(attachment);
        attachmentIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (attachmentIV.getTag() != null) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", attachmentIV.getTag().toString());
                    context.startActivity(intent);
                }
            }
        });
        Window window = lessonDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        wlp.width = (int) context.getResources().getDimension(R.dimen._460sdp);
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        lessonDialog.show();
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back does nothing once the selection dialog reference is gone, which
                // assignmentSubmitted causes. If previous is "select_assignment" the selection is
                // re-shown; any other value re-shows properUseDialog, so that dialog must exist
                // for those callers. This dialog is dismissed rather than hidden because every
                // info tap builds a new one.
                if (selectAssignmentDialog != null) {
                    lessonDialog.dismiss();
                    if(previous.equals("select_assignment"))
                    {
                        selectAssignmentDialog.show();
                    }else{
                        properUseDialog.show();
                    }

                }
            }
        });
    }

    /*Check If User Already Login in another device*/

    public void initiateMultiLoginPopupWindow(Context context, String username, String password, String device_id) {

        // Everything that builds the dialog is inside the try, so an inflation or resource failure
        // is only printed. The listeners run later, outside this try.
        try {
            multipleWindowDialog = new Dialog(context);
            multipleWindowDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            multipleWindowDialog.setContentView(R.layout.multiple_logins);
            multipleWindowDialog.setCancelable(false);
            Window window = multipleWindowDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Under TOP gravity, y offsets the window 10 pixels down from the top edge.
            wlp.y = 10;
            wlp.width = (int) context.getResources().getDimension(R.dimen._390sdp);
            window.setAttributes(wlp);
            ImageView iv_cancel_login = multipleWindowDialog.findViewById(R.id.iv_cancel_login);
            TextView logOutTV = multipleWindowDialog.findViewById(R.id.logOutOfdevicesTV);
            multipleWindowDialog.show();

            iv_cancel_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs the tap, then closes the warning if it is still up.
                    Log.e("button", "clicked");
                    if (multipleWindowDialog != null && multipleWindowDialog.isShowing()) {
                        multipleWindowDialog.dismiss();
                    }
                }
            });
            logOutTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click casts the context, so it must be a MainActivity. The dialog is
                    // passed along with the credentials and device id, and this listener does not
                    // dismiss it itself.
                    if (context != null) {
                        ((MainActivity) context).logoutFromAllDevices(username, password, device_id, multipleWindowDialog);
                    }
                }
            });
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /* Play Store review popup */
    public void ratingDialog(final Context context) {

        try {
            // Held in a final local instead of a field, so each call builds its own independent
            // prompt that the listeners close directly.
            final Dialog ratingDialog = new Dialog(context);
            ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ratingDialog.setContentView(R.layout.review_popup_balli);
            ratingDialog.setCancelable(false);
            Window window = ratingDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            // Unlike the flow dialogs, this prompt is centred and keeps its own height.
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            wlp.width = (int) context.getResources().getDimension(R.dimen._360sdp);
            window.setAttributes(wlp);
            ImageView iv_cancel = ratingDialog.findViewById(R.id.imageViewClose);
            ImageView imageViewStars = ratingDialog.findViewById(R.id.imageViewStars);
            ratingDialog.show();

            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("button", "clicked");
                    if (ratingDialog != null && ratingDialog.isShowing()) {
                        ratingDialog.dismiss();
                    }
                }
            });
            imageViewStars.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try{
                        // Opens the store page with ACTION_VIEW. The reviewed flag is saved only
                        // if startActivity returns without throwing ActivityNotFoundException, and
                        // the prompt closes either way.
                        Intent goTo_playStore = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ixlabex.android.voki"));
                        context.startActivity(goTo_playStore);
                        MySharedPreferences.getInstance().saveIsReviewed(context);
                    }catch (ActivityNotFoundException ex){
                        ex.printStackTrace();
                    }
                    if (ratingDialog != null && ratingDialog.isShowing()) {
                        ratingDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /*Select Assignment Dialog*/

    public void selectAssignmentDialog(Context context) {
        // The context is stored for the later steps, and a new selection dialog replaces any
        // earlier reference. The adapter receives filteredList, whose groups index parent_pos and
        // whose lesson lists index child_pos.
        this.context = context;
        selectAssignmentDialog = new Dialog(this.context);
        selectAssignmentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        selectAssignmentDialog.setContentView(R.layout.select_assignments);
        selectAssignmentDialog.setCancelable(false);
        RecyclerView assignmentRV = selectAssignmentDialog.findViewById(R.id.assignmentRV);
        ImageView iv_cancel = selectAssignmentDialog.findViewById(R.id.iv_cancel);
        TextView infoIV = selectAssignmentDialog.findViewById(R.id.infoIV);
        TextView continueTV = selectAssignmentDialog.findViewById(R.id.continueTV);
        assignmentRV.setHasFixedSize(true);
        assignmentRV.setLayoutManager(new LinearLayoutManager(this.context));

        // Runs when the adapter reports a change. It refreshes the groups, then turns the info dot
        // blue and the continue button white when both positions are set, and grey otherwise. This
        // is only visual; the click handlers check the positions again themselves.
        assignmentSubmitAdapter = new AssignmentSubmitAdapter(this.context, filteredList, assignmentRV, new NotifyAdapterCallback() {
            @Override
            public void notifyData(int property) {
                assignmentSubmitAdapter.notifyParentDataSetChanged(true);
                if (assignmentSubmitAdapter.parent_pos != -1 && assignmentSubmitAdapter.child_pos != -1) {
                    infoIV.setBackground(ContextCompat.getDrawable(AssignmentDialogs.this.context, R.drawable.dot_blue_background));
                    continueTV.setBackground(ContextCompat.getDrawable(AssignmentDialogs.this.context, R.drawable.button_white_selector));
                } else {
                    infoIV.setBackground(ContextCompat.getDrawable(AssignmentDialogs.this.context,R.drawable.dot_grey_background));
                    continueTV.setBackground(ContextCompat.getDrawable(AssignmentDialogs.this.context,R.drawable.button_grey_selector));
                }
            }
        });
        assignmentRV.setAdapter(assignmentSubmitAdapter);
        // Every group is expanded, so all lessons show without tapping a class header.
        assignmentSubmitAdapter.expandAllParents();
        Window window = selectAssignmentDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        wlp.width = (int) this.context.getResources().getDimension(R.dimen._440sdp);
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectAssignmentDialog != null && selectAssignmentDialog.isShowing()) {
                    selectAssignmentDialog.dismiss();
                }
            }
        });

        infoIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (selectAssignmentDialog != null && selectAssignmentDialog.isShowing()) {
                    // Reads the selected lesson's fields and opens the description dialog with
                    // "select_assignment" as previous, so its back button returns here. The
                    // reviewer name gets ": " appended to form the bold prefix.
                    if (assignmentSubmitAdapter.parent_pos != -1) {
                        if (filteredList != null && filteredList.size() > 0) {
                            String lessonName = filteredList.get(assignmentSubmitAdapter.parent_pos).getLessonArrayList().get(assignmentSubmitAdapter.child_pos).getLessonName();
                            String dueDate = filteredList.get(assignmentSubmitAdapter.parent_pos).getLessonArrayList().get(assignmentSubmitAdapter.child_pos).getFinish_dt();
                            String attachment = filteredList.get(assignmentSubmitAdapter.parent_pos).getLessonArrayList().get(assignmentSubmitAdapter.child_pos).getAttachment_path();
                            String hasassignment = filteredList.get(assignmentSubmitAdapter.parent_pos).getLessonArrayList().get(assignmentSubmitAdapter.child_pos).getHas_assignment();
                            String comment = filteredList.get(assignmentSubmitAdapter.parent_pos).getLessonArrayList().get(assignmentSubmitAdapter.child_pos).getFeedback();
                            String reviewername = filteredList.get(assignmentSubmitAdapter.parent_pos).getLessonArrayList().get(assignmentSubmitAdapter.child_pos).getReviewername()+": ";
                            String description = filteredList.get(assignmentSubmitAdapter.parent_pos).getLessonArrayList().get(assignmentSubmitAdapter.child_pos).getLessonDesc();
                            lessonDescriptionDialog(AssignmentDialogs.this.context, lessonName, dueDate, attachment, description, hasassignment, comment,"select_assignment", reviewername);
                            // Hidden rather than dismissed, so the description dialog's back
                            // button can show this same instance again.
                            selectAssignmentDialog.hide();
                        }

                    }
                }
            }
        });
        continueTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Continue acts only when both a class and a lesson are selected.
                if (assignmentSubmitAdapter != null && assignmentSubmitAdapter.parent_pos != -1 && assignmentSubmitAdapter.child_pos != -1) {
                    if (assignmentSubmitAdapter.parent_pos != -1) {
                        if (filteredList != null && filteredList.size() > 0) {

                            // The lesson name is the title for the confirmation dialog or the
                            // label for the text-entry dialog.
                            String hasAssignment = filteredList.get(assignmentSubmitAdapter.parent_pos).getLessonArrayList().get(assignmentSubmitAdapter.child_pos).getHas_assignment();
                            String lessonID = filteredList.get(assignmentSubmitAdapter.parent_pos).getLessonArrayList().get(assignmentSubmitAdapter.child_pos).getLessonId();
                            String classID = filteredList.get(assignmentSubmitAdapter.parent_pos).getLessonArrayList().get(assignmentSubmitAdapter.child_pos).getClass_id();
                            String lessonName = filteredList.get(assignmentSubmitAdapter.parent_pos).getLessonArrayList().get(assignmentSubmitAdapter.child_pos).getLessonName();

                            // The ids are stored here so submitVokiAssignment can send them later.
                            setClass_id(classID);
                            setLesson_id(lessonID);
                            // The exact string "1" routes to text entry. Anything else goes
                            // straight to confirmation with empty text, which is then submitted as
                            // the assign value.
                            if (hasAssignment.equals("1")) {
                                properUseEditingDialog(AssignmentDialogs.this.context, hasAssignment, lessonName);
                            } else {
                                confirmSubmittionDialog(AssignmentDialogs.this.context, "", hasAssignment, lessonName);
                            }
                            // Hidden so the back buttons in the text-entry and confirmation
                            // dialogs can show it again.
                            selectAssignmentDialog.hide();
                        }

                    }
                }
            }
        });
        selectAssignmentDialog.show();
    }

    /*Get List OF assignment from Server*/
    public void getAllAssignment(final Context context, boolean showLoader, String sceneId) {
        // The new scene id is recorded and the ids from any earlier run are cleared, so a new
        // selection is required before submitting. Both lists are replaced with empty ones before
        // the request, so until the reply arrives the dialogs see no data.
        this.scene_id = sceneId;
        setClass_id(null);
        setLesson_id(null);
        HashMap<String, String> data_paramater = new HashMap<>();
        data_paramater.put("User", Constants.getLoginSharedUserName(context));
        data_paramater.put("PHPSESSID", Constants.getLoginSharedSessionId(context));
        data_paramater.put("action", "listAssignment");
        data_paramater.put("lessonType", "vc");
        filteredList = new ArrayList<>();
        allAssignmentList = new ArrayList<>();
        // The reply handler branches on Status. 0 parses and opens the dialogs, 1 signs out
        // through MainActivity (so the context must be one), and anything else toasts the server's
        // Error text. A JSONException is only printed.
        Constants.execute(new Super_AsyncTask(context, data_paramater, Constants.ALL_ASSIGNMENT, new Super_AsyncTask_Interface() {
            @Override
            public void onTaskCompleted(String response) {
                try {
                    Log.d(Tag, "++" + response);
                    JSONObject responseObject = new JSONObject(response);
                    // optInt returns 0 when Status is missing or not numeric, so such a reply
                    // takes the success branch.
                    int status = responseObject.optInt("Status");
                    if (status == 0) {
                        JSONObject dataObject = responseObject.optJSONObject("Data");
                        JSONObject assignmentObject = dataObject.optJSONObject("assignments");
                        if (assignmentObject != null) {
                            // "assignments" is an object whose values are class groups, each
                            // holding a className and a lesson array. The keys themselves are not
                            // used, and the groups are added in the order the iterator yields
                            // them.
                            Iterator<String> assignments = assignmentObject.keys();
                            while (assignments.hasNext()) {
                                JSONObject assignJsonObj = assignmentObject.optJSONObject(assignments.next());
                                String className = assignJsonObj.optString("className");
                                JSONArray lessonJsonArray = assignJsonObj.optJSONArray("lesson");
                                AssignmentPojo assignmentPojo = new AssignmentPojo();
                                assignmentPojo.setClassName(className);
                                ArrayList<AssignmentPojo.Lesson> lessonArrayList = new ArrayList<>();
                                for (int i = 0; i < lessonJsonArray.length(); i++) {
                                    AssignmentPojo.Lesson lesson = new AssignmentPojo.Lesson();
                                    JSONObject jsonObject = lessonJsonArray.optJSONObject(i);
                                    // optString returns an empty string for a missing key, so
                                    // every lesson field read here is non-null. This is what the
                                    // isEmpty and equals calls in the other methods depend on.
                                    String finish_dt = jsonObject.optString("finish_dt");
                                    String lessonName = jsonObject.optString("lessonName");
                                    String status_le = jsonObject.optString("status");
                                    String lessonDesc = jsonObject.optString("lessonDesc");
                                    String feedback = jsonObject.optString("feedback");
                                    String attachmentPath = jsonObject.optString("attachment_path");
                                    String has_assignment = jsonObject.optString("has_assignment");
                                    String lessonId = jsonObject.optString("lessonId");
                                    String class_id = jsonObject.optString("class_id");
                                    String reviewerName = jsonObject.optString("reviewername");


                                    lesson.setFinish_dt(finish_dt);
                                    lesson.setLessonName(lessonName);
                                    lesson.setStatus(status_le);
                                    lesson.setLessonDesc(lessonDesc);
                                    lesson.setFeedback(feedback);
                                    lesson.setAttachment_path(attachmentPath);
                                    lesson.setHas_assignment(has_assignment);
                                    lesson.setLessonId(lessonId);
                                    lesson.setClass_id(class_id);
                                    lesson.setReviewername(reviewerName);
                                    lessonArrayList.add(lesson);
                                }
                                assignmentPojo.setLessonArrayList(lessonArrayList);
                                allAssignmentList.add(assignmentPojo);
                            }
                            // Filtering runs only when the assignments object exists; otherwise an
                            // alert titled "Alert" is shown and no selection opens.
                            getFilterAssignment(context);
                        } else {
                            initiatePopupWindow("No Assignment Found to Submit", "Alert", context);
                        }
                    } else if (status == 1) {
                        ((MainActivity) context).signOutFromUserAccount(false, true);
                    } else {
                        String error = responseObject.optString("Error");
                        CommonMethods.getInstance().customToast(error, context);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, true, false));

    }

    /*Filter Assignment List*/
    public void getFilterAssignment(Context context) {
        // Example: a group whose lessons have statuses "Pending", "Ready For Review" and
        // "Approved" keeps only the Pending lesson. A group whose lessons are all under review or
        // approved is dropped entirely. If no group survives, the selection still opens with an
        // empty list.
        filteredList = new ArrayList<>();
        for (int i = 0; i < allAssignmentList.size(); i++) {
            AssignmentPojo assignmentPojo = allAssignmentList.get(i);
            ArrayList<AssignmentPojo.Lesson> lessonArrayList = new ArrayList<>();
            for (int j = 0; j < assignmentPojo.getLessonArrayList().size(); j++) {
                AssignmentPojo.Lesson lesson = assignmentPojo.getLessonArrayList().get(j);
                if (!lesson.getStatus().equals(ready) && !lesson.getStatus().equals(approved)) {
                    lessonArrayList.add(lesson);
                }
            }
            if (lessonArrayList.size() > 0) {
                // The group's lesson list is replaced on the same object that allAssignmentList
                // holds, so those entries end up with the trimmed list too.
                assignmentPojo.setLessonArrayList(lessonArrayList);
                filteredList.add(assignmentPojo);
            }
        }
        // The stored preference decides whether the notice comes first. Either way the flow
        // reaches selectAssignmentDialog, because the notice's continue opens it.
        if (MySharedPreferences.getInstance().isDontShowPopUpNeeded(context)) {
            getInstance().dontShowDialog(context);
        } else {
            selectAssignmentDialog(context);
        }
    }

    /*Proper Use Dialog*/
    public void properUseEditingDialog(final Context context, String hasassignment, String use) {
        // Text-entry step for lessons with a written part. It also stores the context, and the use
        // label shows the lesson name.
        this.context = context;
        properUseDialog = new Dialog(this.context);
        properUseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        properUseDialog.setContentView(R.layout.proper_use_of_tense);
        properUseDialog.setCancelable(false);
        ImageView iv_cancel = properUseDialog.findViewById(R.id.iv_cancel);
        TextView infoIV = properUseDialog.findViewById(R.id.infoIV);
        EditText writingTextET = properUseDialog.findViewById(R.id.writingTextET);
        TextView backTV = properUseDialog.findViewById(R.id.backTV);
        TextView continueTV = properUseDialog.findViewById(R.id.continueTV);
        TextView useTV = properUseDialog.findViewById(R.id.use);
        Window window = properUseDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        wlp.width = (int) this.context.getResources().getDimension(R.dimen._460sdp);
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        useTV.setText(use);
        properUseDialog.show();

        continueTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!writingTextET.getText().toString().isEmpty()) {
                    String writing_text = writingTextET.getText().toString();
                    writing_text = writing_text.replaceAll(" ", "+");
                    if (filteredList != null && filteredList.size() > 0) {
                        // The confirmation title is read again from the adapter's current
                        // selection rather than taken from the label shown here.
                        String lessonName = filteredList.get(assignmentSubmitAdapter.parent_pos).getLessonArrayList().get(assignmentSubmitAdapter.child_pos).getLessonName();
                        confirmSubmittionDialog(AssignmentDialogs.this.context, writing_text, hasassignment, lessonName);
                        properUseDialog.dismiss();
                    }

                } else {
                    initiatePopupWindow("Please enter assignment text's", "Message", AssignmentDialogs.this.context);
                }


            }
        });
        // Back returns to the hidden selection dialog. This dialog is dismissed because the next
        // continue on the selection builds a new one.
        backTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectAssignmentDialog != null) {
                    selectAssignmentDialog.show();
                    properUseDialog.dismiss();
                }
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel ends the flow: it closes this dialog and also the hidden selection dialog.
                if (properUseDialog != null && properUseDialog.isShowing()) {
                    properUseDialog.dismiss();
                    if (selectAssignmentDialog != null) {
                        selectAssignmentDialog.dismiss();
                    }

                }
            }
        });

        infoIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the same lesson details as the selection's info handler, but with
                // "proper_use" as previous, so back from the description re-shows this dialog.
                // That is why this dialog is hidden rather than dismissed.
                if (properUseDialog != null && properUseDialog.isShowing()) {
                    if (filteredList != null && filteredList.size() > 0) {
                        String lessonName = filteredList.get(assignmentSubmitAdapter.parent_pos).getLessonArrayList().get(assignmentSubmitAdapter.child_pos).getLessonName();
                        String dueDate = filteredList.get(assignmentSubmitAdapter.parent_pos).getLessonArrayList().get(assignmentSubmitAdapter.child_pos).getFinish_dt();
                        String attachment = filteredList.get(assignmentSubmitAdapter.parent_pos).getLessonArrayList().get(assignmentSubmitAdapter.child_pos).getAttachment_path();
                        String hasassignment = filteredList.get(assignmentSubmitAdapter.parent_pos).getLessonArrayList().get(assignmentSubmitAdapter.child_pos).getHas_assignment();
                        String comment = filteredList.get(assignmentSubmitAdapter.parent_pos).getLessonArrayList().get(assignmentSubmitAdapter.child_pos).getFeedback();
                        String reviewername = filteredList.get(assignmentSubmitAdapter.parent_pos).getLessonArrayList().get(assignmentSubmitAdapter.child_pos).getReviewername()+": ";
                        String description = filteredList.get(assignmentSubmitAdapter.parent_pos).getLessonArrayList().get(assignmentSubmitAdapter.child_pos).getLessonDesc();
                        lessonDescriptionDialog(AssignmentDialogs.this.context, lessonName, dueDate, attachment, description, hasassignment, comment,"proper_use", reviewername);
                        properUseDialog.hide();
                    }
                }

            }
        });
    }

    /*Confirm SubmitDialog*/
    public void confirmSubmittionDialog(final Context context, final String writing_text, final String hasassignment, String use) {

        // Last step before sending. The lesson name becomes the title, and writing_text and
        // hasassignment are captured by the continue listener for the request.
        confirmSubmitDialog = new Dialog(context);
        confirmSubmitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmSubmitDialog.setContentView(R.layout.confirm_submission);
        confirmSubmitDialog.setCancelable(false);
        TextView backTV = confirmSubmitDialog.findViewById(R.id.backTV);
        TextView continueTV = confirmSubmitDialog.findViewById(R.id.continueTV);
        TextView titleTV = confirmSubmitDialog.findViewById(R.id.titleTV);
        ImageView iv_cancel = confirmSubmitDialog.findViewById(R.id.iv_cancel);
        Window window = confirmSubmitDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        titleTV.setText(use);
        wlp.width = (int) context.getResources().getDimension(R.dimen._390sdp);
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        confirmSubmitDialog.show();
        continueTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network connection the internet popup appears and this dialog stays
                // open, so the user can retry. Otherwise the request uses the scene id stored by
                // the last fetch.
                if(ViewUtill.haveNetworkConnection(context)){
                    submitVokiAssignment(scene_id, hasassignment, writing_text);
                }else{
                    Constants.internetPopup(context);
                }
            }
        });
        backTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back re-shows the selection and only hides this dialog. The next continue on the
                // selection builds a new confirmation anyway.
                if (selectAssignmentDialog != null) {
                    selectAssignmentDialog.show();
                    confirmSubmitDialog.hide();
                }
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel icon closes only this dialog; the hidden selection dialog is left as
                // it is.
                if (confirmSubmitDialog != null && confirmSubmitDialog.isShowing()) {
                    confirmSubmitDialog.dismiss();
                }
            }
        });

    }

    /*Assignment Submitted Dialog*/

    public void assignmentSubmitted(Context context) {

        // Success dialog, centred and full height, shown after a Status 0 submit reply.
        assignmentSubmittedDialog = new Dialog(context);
        assignmentSubmittedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        assignmentSubmittedDialog.setContentView(R.layout.assignment_submitted);
        assignmentSubmittedDialog.setCancelable(false);
        ImageView iv_cancel = assignmentSubmittedDialog.findViewById(R.id.iv_cancel);
        Window window = assignmentSubmittedDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        wlp.width = (int) context.getResources().getDimension(R.dimen._350sdp);
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        assignmentSubmittedDialog.show();
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (assignmentSubmittedDialog != null && assignmentSubmittedDialog.isShowing()) {
                    assignmentSubmittedDialog.dismiss();
                }
                // Dismissing the selection and clearing its reference makes the back handlers,
                // which test it for null, stop reopening it. The next fetch then builds a fresh
                // selection dialog.
                if (selectAssignmentDialog != null) {
                    selectAssignmentDialog.dismiss();
                    selectAssignmentDialog = null;
                }
            }
        });

    }

    /*Submit Assignment to Server*/
    public void submitVokiAssignment(String sceneId, String updateWrittenAssignment, String assign) {
        // Uses the stored context field, set by the selection or text-entry step.
        // updateWrittenAssignment carries the lesson's has_assignment flag, and assign carries the
        // '+'-joined text, which is empty for lessons without a written part.
        HashMap<String, String> data_paramater = new HashMap<>();
        data_paramater.put("User", Constants.getLoginSharedUserName(context));
        data_paramater.put("PHPSESSID", Constants.getLoginSharedSessionId(context));
        data_paramater.put("action", "submitVokiToAssignment");
        data_paramater.put("vokiSceneId", sceneId);
        data_paramater.put("lessonId", getLesson_id());
        data_paramater.put("classId", getClass_id());
        data_paramater.put("updateWrittenAssignment", updateWrittenAssignment);
        data_paramater.put("assign", assign);
        // Posts to the same endpoint constant as the listing request; only the action parameter
        // tells the two requests apart.
        Constants.execute(new Super_AsyncTask(context, data_paramater, Constants.ALL_ASSIGNMENT, new Super_AsyncTask_Interface() {
            @Override
            public void onTaskCompleted(String response) {


                // The confirmation is closed on any reply before parsing begins. Status 0 opens
                // the success dialog; anything else shows the server's Error in the common popup
                // with an empty title, which leaves the layout's own title in place, and so does a
                // reply that is not JSON, such as the empty one of a failed request.
                if (confirmSubmitDialog != null && confirmSubmitDialog.isShowing()) {
                    confirmSubmitDialog.dismiss();
                }
                try {
                    Log.d("result_is", "==" + response);
                    JSONObject responseObject = new JSONObject(response);
                    int status = responseObject.optInt("Status");
                    if (status == 0) {
                        assignmentSubmitted(context);

                    } else {
                        String error = responseObject.optString("Error");
                        initiatePopupWindow(error, "", context);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    initiatePopupWindow("The server did not answer", "", context);
                }
            }
        }, true, false));
    }
    /*Common PopUp*/

    public void initiatePopupWindow(String message, String title, Context context) {
        // General alert used by the flow. An empty title or message keeps the layout's default
        // text. Only OK closes the alert, and if finding the views throws, the error is printed
        // and the dialog is still shown.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.forgot_password_popup);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        wlp.width = (int) context.getResources().getDimension(R.dimen._330sdp);
        window.setAttributes(wlp);

        try {
            TextView alertTV = dialog.findViewById(R.id.alertTV);
            TextView alertMessageTV = dialog.findViewById(R.id.alertMessageTV);
            if (!title.isEmpty()) {
                alertTV.setText(title);
            }
            if (!message.isEmpty()) {
                alertMessageTV.setText(message);
            }
            TextView okTV = dialog.findViewById(R.id.okTV);
            okTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
    }

    /*Common PopUp*/

    public void initiateVideoDuraionDialog(String message, String title, Context context) {
        // Builds the same layout with the same sizing, text rules and OK handling as
        // initiatePopupWindow, so the two popups look and behave the same.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.forgot_password_popup);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        wlp.width = (int) context.getResources().getDimension(R.dimen._330sdp);
        window.setAttributes(wlp);

        try {
            TextView alertTV = dialog.findViewById(R.id.alertTV);
            TextView alertMessageTV = dialog.findViewById(R.id.alertMessageTV);
            if (!title.isEmpty()) {
                alertTV.setText(title);
            }
            if (!message.isEmpty()) {
                alertMessageTV.setText(message);
            }
            TextView okTV = dialog.findViewById(R.id.okTV);
            okTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
    }

}
