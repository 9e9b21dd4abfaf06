/*
 * Builds the assignment screen for a logged-in student, fetches that student's assignments from
 * the server, and lets the user filter the lessons by status through a popup menu. getView must
 * run first, because it inflates the layout and binds every view the other methods touch.
 * getAllAssignment fills the static mainAssignmentList from the response. The filter and "all"
 * actions then rebuild a fresh adapter from that list and swap the header icon to match the chosen
 * status. When there is no session, the user is not a student, or no assignments exist, a message
 * panel is shown instead of the list.
 */
package com.ixlabex.android.voki.AssignmentSection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixlabex.android.voki.Async_Thread.Super_AsyncTask;
import com.ixlabex.android.voki.Async_Thread.Super_AsyncTask_Interface;
import com.ixlabex.android.voki.CommonMethods;
import com.ixlabex.android.voki.MainActivity;
import com.ixlabex.android.voki.Modal.AssignmentPojo;
import com.ixlabex.android.voki.R;
import com.ixlabex.android.voki.ViewUtill;
import com.ixlabex.android.voki.adapter.AssignmentAdapter;
import com.ixlabex.android.voki.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentView {

    /**
     * Used for inflation, resources, preference lookups and Glide loads; getAllAssignment also
     * casts it to MainActivity when signing out.
     */
    Context context;
    View assignment;
    ImageView filterAssignment,whichViewIV;
    LinearLayout assignmentLL, loginAssignmentLL;
    RecyclerView assignmentRV;
    TextView messageDisplayTV;
    FrameLayout frameLayoutEye;
    Activity contextActivity;
    String Tag = "AssignmentView";

    /**
     * After a filter runs, this refers to the same list object as mainAssignmentList rather than a
     * copy.
     */
    List<AssignmentPojo> allAssignmentList = new ArrayList<>();
    /**
     * Static, so one parsed result is shared by every AssignmentView instance, and each new fetch
     * replaces it for all of them. Empty until the first fetch.
     */
    static List<AssignmentPojo> mainAssignmentList = new ArrayList<>();
    /**
     * Rebuilt from scratch on every filter; holds new AssignmentPojo objects that contain only the
     * matching lessons.
     */
    ArrayList<AssignmentPojo> filteredList = null;
    /**
     * Replaced with a new adapter on each fetch, filter or "all" action instead of being updated
     * in place.
     */
    AssignmentAdapter assignmentAdapter = null;
    /**
     * Holds the most recent filter popup so the click handlers can dismiss it after a choice is
     * made.
     */
    Dialog dialog = null;


    /**
     * Only stores the context; no views exist until getView inflates them.
     */
    public AssignmentView(Context context) {
        this.context = context;
    }

    /**
     * Shows the login/message panel and hides both the list and the status-icon frame.
     * whenNoAssignmentFound reuses the same panel but leaves the icon frame visible.
     */
    private void settingNonLoginVisibility() {
        loginAssignmentLL.setVisibility(View.VISIBLE);
        assignmentLL.setVisibility(View.GONE);
        frameLayoutEye.setVisibility(View.GONE);
    }

    public View getView() {
        // Inflated with a null parent, so the root's layout params from XML are not applied until
        // the caller attaches the view.
        assignment = ((LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.layout_assignment, null);

        assignmentLL = assignment.findViewById(R.id.assignmentLL);
        loginAssignmentLL = assignment.findViewById(R.id.loginAssignmentLL);
        assignmentRV = assignment.findViewById(R.id.assignmentRV);
        filterAssignment = assignment.findViewById(R.id.filterAssignment);
        whichViewIV = assignment.findViewById(R.id.whichViewIV);
        frameLayoutEye = assignment.findViewById(R.id.frameLayoutEye);
        messageDisplayTV=assignment.findViewById(R.id.messageDisplayTV);

        // There are three branches. An empty session id or a non-student account gets the message
        // panel. Only a student session reaches the network fetch, and with no connection only a
        // popup is shown, leaving both panels in their XML default state.
        if (Constants.getLoginSharedSessionId(context).isEmpty()) {
            settingNonLoginVisibility();
        } else if (!Constants.getIsStudent(context)) {
            settingNonLoginVisibility();
        } else {
            if (ViewUtill.haveNetworkConnection(context)) {
                getAllAssignment();
            } else {
                Constants.internetPopup(context);
            }

        }
        // The filter button is wired in every branch, including the logged-out one.
        filterAssignment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();


            }
        });
        return assignment;
    }

    private void showDialog() {
        // Each tap creates a new Dialog, and the field then points only at the newest one.
        dialog = new Dialog(context, R.style.Theme_AppCompat_Light_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_filter_dialog);
        LinearLayout currentView = dialog.findViewById(R.id.currentView);
        LinearLayout allAssignmentView = dialog.findViewById(R.id.allAssignmentView);
        LinearLayout getStartedView = dialog.findViewById(R.id.getStartedView);
        LinearLayout progressAssignmentView = dialog.findViewById(R.id.progressAssignmentView);
        LinearLayout readyAssignmentView = dialog.findViewById(R.id.readyAssignmentView);
        LinearLayout tryAssignmentView = dialog.findViewById(R.id.tryAssignmentView);
        LinearLayout approvedAssignmentView = dialog.findViewById(R.id.approvedAssignmentView);


        // currentView gets the shared listener, but the switch below has no case for its id, so a
        // tap on it changes nothing.
        currentView.setOnClickListener(onClickListener);
        allAssignmentView.setOnClickListener(onClickListener);
        getStartedView.setOnClickListener(onClickListener);
        progressAssignmentView.setOnClickListener(onClickListener);
        readyAssignmentView.setOnClickListener(onClickListener);
        tryAssignmentView.setOnClickListener(onClickListener);
        approvedAssignmentView.setOnClickListener(onClickListener);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // Anchored to the top of the screen with no dim and a transparent window background, so it
        // reads as a dropdown rather than a modal.
        window.setGravity(Gravity.TOP);
        window.setDimAmount(0.0f);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // With Gravity.TOP these offsets are in pixels, measured from the gravity edge.
        wlp.x = 30;   //x position
        wlp.y = 15;   //y position
        // getDimension returns pixels as a float; the cast drops the fraction.
        wlp.width = (int) context.getResources().getDimension(R.dimen._180sdp);
        window.setAttributes(wlp);


        dialog.show();


    }

    public void getAllAssignment() {

        HashMap<String, String> param = new HashMap<>();
        param.put("User", Constants.getLoginSharedUserName(context));
        param.put("PHPSESSID", Constants.getLoginSharedSessionId(context));
        param.put("action", "listAssignment");
        param.put("lessonType", "vc");

        Log.d(Tag, "getAllAssignment: userr" + Constants.getLoginSharedUserName(context));

        // All three lists are reset before the request is sent, so a filter or "all" tap made
        // while it is pending works on empty lists.
        allAssignmentList = new ArrayList<>();
        filteredList = new ArrayList<>();
        mainAssignmentList = new ArrayList<>();

        // The response string arrives in onTaskCompleted. The two trailing booleans are
        // Super_AsyncTask options whose meaning is defined there.
        Super_AsyncTask assignmentListTask = new Super_AsyncTask(context, param, Constants.ALL_ASSIGNMENT, new Super_AsyncTask_Interface() {
            @Override
            public void onTaskCompleted(String output) {

                try {

                    Log.d(Tag, "++" + output);
                    Log.d(Tag, "AssignmentApi_Response: " + output);

                    JSONObject jsonObject = new JSONObject(output);
                    // A Status that is JSON null comes back from optString as the text "null", and
                    // the response is then ignored with no change to the screen.
                    if (!jsonObject.optString("Status").equalsIgnoreCase("null")) {
                        int status = jsonObject.optInt("Status");
                        // Status 0 means success, 1 means the session is no longer accepted and
                        // triggers a sign-out, and any other value shows the server's "Error" text
                        // as a toast.
                        if (status == 0) {
                            loginAssignmentLL.setVisibility(View.GONE);
                            assignmentLL.setVisibility(View.VISIBLE);
                            JSONObject data=jsonObject.optJSONObject("Data");
                            JSONObject dataObject = data.optJSONObject("assignments");
                            // for class Name
                            if(dataObject!=null){
                                // Each key under "assignments" is one class. Its value is turned
                                // into one AssignmentPojo that carries the class name and all of
                                // that class's lessons, in the order the iterator yields them.
                                Iterator<String> classKeys = dataObject.keys();
                                while (classKeys.hasNext()) {

                                    JSONObject classObject = dataObject.optJSONObject(classKeys.next());
                                    String className = classObject.optString("className");
                                    JSONArray lessonArray = classObject.optJSONArray("lesson");

                                    AssignmentPojo assignmentPojo = new AssignmentPojo();
                                    assignmentPojo.setClassName(className);
                                    ArrayList<AssignmentPojo.Lesson> lessonArrayList = new ArrayList<>();
                                    // for lesson
                                    for (int i = 0; i < lessonArray.length(); i++) {
                                        AssignmentPojo.Lesson lesson = new AssignmentPojo.Lesson();
                                        JSONObject lessonObj = lessonArray.optJSONObject(i);
                                        // Every field is read with optString, so a missing key is
                                        // stored as an empty string instead of throwing.
                                        String finishDt = lessonObj.optString("finish_dt");
                                        String finishDtFull = lessonObj.optString("finish_dt_full");
                                        String lessonName = lessonObj.optString("lessonName");
                                        // This status text is what getFilterAssignment later
                                        // compares, exactly and case-sensitively, against the
                                        // filter labels.
                                        String status_ = lessonObj.optString("status");
                                        String lessonDesc = lessonObj.optString("lessonDesc");
                                        String feedback = lessonObj.optString("feedback");
                                        String attachment_path = lessonObj.optString("attachment_path");
                                        String has_assignment = lessonObj.optString("has_assignment");
                                        String reviewername = lessonObj.optString("reviewername");

                                        lesson.setFinish_dt(finishDt);
                                        lesson.setLessonName(lessonName);
                                        lesson.setStatus(status_);
                                        lesson.setFinish_dt_full(finishDtFull);
                                        lesson.setLessonDesc(lessonDesc);
                                        lesson.setFeedback(feedback);
                                        lesson.setAttachment_path(attachment_path);
                                        lesson.setHas_assignment(has_assignment);
                                        lesson.setReviewername(reviewername);

                                        lessonArrayList.add(lesson);
                                    }
                                    assignmentPojo.setLessonArrayList(lessonArrayList);
                                    mainAssignmentList.add(assignmentPojo);
                                }

                                // The layout manager is set again on every successful fetch,
                                // before the new adapter is attached.
                                assignmentRV.setHasFixedSize(true);
                                assignmentRV.setLayoutManager(new LinearLayoutManager(context));
                                Log.d(Tag, "size" + allAssignmentList.size());
                                assignmentAdapter = new AssignmentAdapter(context, mainAssignmentList, assignmentRV);
                                assignmentRV.setAdapter(assignmentAdapter);
                                assignmentAdapter.expandAllParents();
                            }else{
                                // Reached when "Data" has no "assignments" object.
                                whenNoAssignmentFound();
                            }

                        } else if (status == 1) {
                            // The message panel is shown first, then the sign-out is delegated to
                            // MainActivity with the flags false and true.
                            settingNonLoginVisibility();
                            ((MainActivity) context).signOutFromUserAccount(false, true);
                        } else {
                            settingNonLoginVisibility();
                            String error = jsonObject.optString("Error");
                            CommonMethods.getInstance().customToast(error, context);
                        }

                    }

                } catch (JSONException e) {
                    // A malformed response, such as the empty one of a failed request, shows the
                    // message panel and a toast.
                    e.printStackTrace();
                    settingNonLoginVisibility();
                    CommonMethods.getInstance().customToast("The server did not answer", context);
                }

            }

        }, true, false);

        Constants.execute(assignmentListTask);
    }

    /**
     * Maps each popup row id to the exact status text that lessons must carry. allAssignmentView
     * instead shows the unfiltered list.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.allAssignmentView:
                    showAllAssigment();

                    break;
                case R.id.getStartedView:
                    getFilterAssignment("Get Started");
                    break;
                case R.id.progressAssignmentView:
                    getFilterAssignment("In Progress");
                    break;
                case R.id.readyAssignmentView:
                    getFilterAssignment("Ready For Review");
                    break;
                case R.id.tryAssignmentView:
                    getFilterAssignment("Try Again");
                    break;
                case R.id.approvedAssignmentView:
                    getFilterAssignment("Approved");
                    break;
            }
        }
    };


    /**
     * For each class, copies only the lessons whose status equals flag into a new AssignmentPojo,
     * and skips classes with no match. Example: class A with lessons [Approved, Try Again] and
     * class B with [In Progress], filtered by "Approved", gives one entry, A with its single
     * Approved lesson. The source objects in mainAssignmentList are never modified.
     */
    public void getFilterAssignment(String flag){

        filteredList = new ArrayList<>();
        allAssignmentList = mainAssignmentList;

        for (int i = 0; i < allAssignmentList.size(); i++) {

            AssignmentPojo assignmentPojo = new AssignmentPojo();
            ArrayList<AssignmentPojo.Lesson> lessonList = new ArrayList<>();


            for (int j = 0; j < allAssignmentList.get(i).getLessonArrayList().size(); j++) {
                Log.d(Tag, "size---" + allAssignmentList.size());
                AssignmentPojo.Lesson lesson = allAssignmentList.get(i).getLessonArrayList().get(j);
                if (lesson.getStatus().equals(flag)) {
                    lessonList.add(lesson);
                }
            }
            if (lessonList.size() > 0) {
                assignmentPojo.setClassName(allAssignmentList.get(i).getClassName());

                assignmentPojo.setLessonArrayList(lessonList);
                filteredList.add(assignmentPojo);
            }
        }
        // An empty result shows the "no assignment" message instead of an empty list.
        if(filteredList.size()>0){
            loginAssignmentLL.setVisibility(View.GONE);
            assignmentLL.setVisibility(View.VISIBLE);
            Log.d(Tag, "size" + filteredList.size());
            assignmentAdapter = new AssignmentAdapter(context, filteredList, assignmentRV);
            assignmentRV.setAdapter(assignmentAdapter);
            assignmentAdapter.expandAllParents();
        }else{
            whenNoAssignmentFound();
        }

        // The popup is closed only after the list has been swapped, and the header icon is then
        // updated to the chosen status.
        if(dialog!=null && dialog.isShowing()) dialog.dismiss();
        getImage(whichViewIV,flag);

    }

    /**
     * Shows the message text in the same panel used for the logged-out state and hides the list.
     */
    public void whenNoAssignmentFound(){

        loginAssignmentLL.setVisibility(View.VISIBLE);
        assignmentLL.setVisibility(View.GONE);
        messageDisplayTV.setText(context.getResources().getString(R.string.no_assignment));
    }

    /**
     * Any flag that is not one of the five status labels, such as "all", loads the all-assignments
     * icon. The icon is loaded into the view; the method always returns null.
     */
    public Drawable getImage(ImageView whichViewIV, String flag){

        if (flag.equals("Get Started"))
            Glide.with(context).load(R.mipmap.ic_get_started).into(whichViewIV);
        else if (flag.equals("In Progress"))
            Glide.with(context).load(R.mipmap.ic_in_progress).into(whichViewIV);
        else if (flag.equals("Ready For Review"))
            Glide.with(context).load(R.mipmap.ic_ready_review).into(whichViewIV);
        else if (flag.equals("Try Again"))
            Glide.with(context).load(R.mipmap.ic_try_again).into(whichViewIV);
        else if (flag.equals("Approved"))
            Glide.with(context).load(R.mipmap.ic_approved).into(whichViewIV);
        else
            Glide.with(context).load(R.mipmap.ic_all_assignment).into(whichViewIV);

        return null;
    }

    /**
     * Rebinds the complete mainAssignmentList. Unlike the filter path, the list panel is shown
     * even when that list is empty.
     */
    private void showAllAssigment() {
        loginAssignmentLL.setVisibility(View.GONE);
        assignmentLL.setVisibility(View.VISIBLE);

        Log.d(Tag, "size" + allAssignmentList.size());
        assignmentAdapter = new AssignmentAdapter(context, mainAssignmentList, assignmentRV);
        assignmentRV.setAdapter(assignmentAdapter);
        assignmentAdapter.expandAllParents();

        if(dialog!=null && dialog.isShowing()) dialog.dismiss();
        getImage(whichViewIV,"all");
    }

}
