/*
 * Covers sharing and assignments against a local server process that standIn starts on port 443,
 * or reuses if something already answers there. Before each test the free character at position 1
 * is picked and bottom tab 4, the share panel, is opened. share(item) builds that entry's view
 * from the grid's adapter and clicks it. The tests check the scene link sent through a chooser and
 * the reuse of an unchanged scene's id, walk a student's assignment list and its filters, and
 * submit a written part of a lesson before reading the lesson back from the server.
 */
package com.ixlabex.android.voki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlabex.android.voki.httprequests.HttpConnections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;

public class ShareAssignmentTest extends AppTestBase {

    @Before
    public void server() throws Exception {
        // standIn is synchronized and returns at once when port 443 answers, so only the first
        // test waits for the server to start.
        standIn();
        start();
        pick(0, 1);
        activity.gv_bottomMenu.performItemClick(null, 4, 4);
    }

    void share(int item) {
        // getView with a null convertView inflates a fresh item, so no layout of gv_share is
        // needed before its click is performed.
        activity.gv_share.getAdapter().getView(item, null, activity.gv_share).performClick();
    }

    @Test
    public void shareSendsTheSceneLinkAndReusesAnUnchangedScene() {
        share(0);
        // The scene is posted in the background; the started activity is a chooser whose
        // EXTRA_INTENT holds the ACTION_SEND intent with the link as text.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String link = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(link.startsWith(MainActivity.SCENE_LINK));
        // The scene id is what follows SCENE_LINK: a link of SCENE_LINK plus "42" gives "42".
        String id = link.substring(MainActivity.SCENE_LINK.length());
        // A GET of the link returns the stored scene XML, which names the shown character.
        String stored = HttpConnections.connect.getStringData(new HashMap<>(), link, "GET");
        assertTrue(stored, stored.contains("<character>Lena_2</character>"));

        // Sharing item 2 with the scene unchanged must send the same link.
        share(2);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MainActivity.SCENE_LINK + id, send.getStringExtra(Intent.EXTRA_TEXT));
        // nothing was posted in between: the next scene gets the next id
        assertEquals(String.valueOf(Integer.parseInt(id) + 1), new HttpConnections().getSCID("<scene/>"));
    }

    @Test
    public void assignmentsListShowsTheStudentsLessonsAndFilters() {
        // Right-menu item 2 opens the assignments view, which shows its login layout while logged
        // out.
        activity.rightMenuItemClickListener(2);
        assertEquals(View.VISIBLE, activity.popupFL.findViewById(R.id.loginAssignmentLL).getVisibility());
        // logged out, before any fetch: the filters find nothing
        View out = activity.popupFL.getChildAt(0);
        out.findViewById(R.id.filterAssignment).performClick();
        dialogWith(R.id.allAssignmentView).findViewById(R.id.allAssignmentView).performClick();
        assertEquals(0, ((RecyclerView) out.findViewById(R.id.assignmentRV)).getAdapter().getItemCount());
        out.findViewById(R.id.filterAssignment).performClick();
        // Picking a filter while logged out, before any fetch, must not fail.
        dialogWith(R.id.tryAssignmentView).findViewById(R.id.tryAssignmentView).performClick();

        // loginAnyway ends the sessions on other devices when the server asks for that.
        loginAnyway("student2", "secret2");
        activity.rightMenuItemClickListener(2);
        View view = activity.popupFL.getChildAt(0);
        // The list is fetched in the background, so the test waits until its layout shows.
        waitFor(() -> view.findViewById(R.id.assignmentLL).getVisibility() == View.VISIBLE);
        RecyclerView list = view.findViewById(R.id.assignmentRV);
        assertEquals(5, list.getAdapter().getItemCount()); // one class, four lessons
        // Tapping the class row folds its four lessons away, leaving one row; a second tap brings
        // back all five.
        row(list, 0).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        assertEquals(5, list.getAdapter().getItemCount());

        view.findViewById(R.id.filterAssignment).performClick();
        dialogWith(R.id.tryAssignmentView).findViewById(R.id.tryAssignmentView).performClick();
        // The try-again filter keeps the class row and one lesson whose status reads "Try Again".
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Try Again", ((TextView) row(list, 1).findViewById(R.id.statusTV)).getText().toString());

        view.findViewById(R.id.filterAssignment).performClick();
        dialogWith(R.id.approvedAssignmentView).findViewById(R.id.approvedAssignmentView).performClick();
        // Nothing is approved, so the filter shows the login layout with the no-assignment
        // message.
        assertEquals(View.VISIBLE, view.findViewById(R.id.loginAssignmentLL).getVisibility());
        assertEquals(activity.getString(R.string.no_assignment),
                ((TextView) view.findViewById(R.id.messageDisplayTV)).getText().toString());

        view.findViewById(R.id.filterAssignment).performClick();
        dialogWith(R.id.allAssignmentView).findViewById(R.id.allAssignmentView).performClick();
        // Back on the full list, row 1's attachment opens WebViewActivity with the file's address
        // as its "url" extra.
        row(list, 1).findViewById(R.id.attachmentIV).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://api-host.example/files/weekend.html", open.getStringExtra("url"));
    }

    @Test
    public void submitToAnAssignment() throws Exception {
        loginAnyway("student1", "secret1");
        share(4);
        // Share item 4 starts a submission; the first dialog is a notice, and checking its box is
        // why the second share at the end skips it.
        waitFor(() -> dialogWith(R.id.checkStatus) != null);
        Dialog notice = dialogWith(R.id.checkStatus);
        notice.findViewById(R.id.checkStatus).performClick();
        notice.findViewById(R.id.continueTV).performClick();
        Dialog select = dialogWith(R.id.assignmentRV);
        RecyclerView lessons = select.findViewById(R.id.assignmentRV);
        // The row count is kept to show later that the submitted lesson is no longer offered.
        int rows = lessons.getAdapter().getItemCount();
        row(lessons, 1).findViewById(R.id.subCatBackgroundLL).performClick(); // lesson 101, written part
        select.findViewById(R.id.continueTV).performClick();

        Dialog writing = dialogWith(R.id.writingTextET);
        // The info page closes back onto the writing dialog, which stays open.
        writing.findViewById(R.id.infoIV).performClick();
        dialogWith(R.id.descriptionTV).findViewById(R.id.backIV).performClick();
        assertTrue(writing.isShowing());
        // Continuing with empty text raises an alert, which is closed before text is entered.
        writing.findViewById(R.id.continueTV).performClick();
        assertEquals("Please enter assignment text's",
                ((TextView) dialogWith(R.id.alertMessageTV).findViewById(R.id.alertMessageTV)).getText().toString());
        dialogWith(R.id.okTV).findViewById(R.id.okTV).performClick();
        ((EditText) writing.findViewById(R.id.writingTextET)).setText("I went to the park");
        writing.findViewById(R.id.continueTV).performClick();
        dialogWith(R.id.titleTV).findViewById(R.id.continueTV).performClick();
        // After the title confirmation, the test waits for a final dialog holding iv_cancel that
        // is neither the title nor the notice dialog, with the lesson list closed.
        waitFor(() -> dialogWith(R.id.iv_cancel) != null && dialogWith(R.id.iv_cancel).findViewById(R.id.titleTV) == null
                && dialogWith(R.id.iv_cancel).findViewById(R.id.checkStatus) == null && dialogWith(R.id.assignmentRV) == null);
        dialogWith(R.id.iv_cancel).findViewById(R.id.iv_cancel).performClick();

        // The lesson is read straight from the server with listParams, under class "11" and as its
        // first lesson.
        JSONObject lesson = new JSONObject(new com.ixlabex.android.voki.Async_Thread.WebServiceHandler().getPostDataResponse(
                com.ixlabex.android.voki.utils.Constants.ALL_ASSIGNMENT, listParams())).getJSONObject("Data")
                .getJSONObject("assignments").getJSONObject("11").getJSONArray("lesson").getJSONObject(0);
        assertEquals("Ready For Review", lesson.getString("status"));
        // The text is stored form-encoded, with spaces as '+'.
        assertEquals("I+went+to+the+park", lesson.getString("assign"));
        // The lesson links to the scene posted for the submission, kept in lastSceneId.
        assertEquals(activity.lastSceneId, lesson.getString("voki_scene_id"));

        // the notice is not shown again, and the lesson is no longer offered
        share(4);
        waitFor(() -> dialogWith(R.id.assignmentRV) != null);
        assertNull(dialogWith(R.id.checkStatus));
        assertEquals(rows - 1, ((RecyclerView) dialogWith(R.id.assignmentRV).findViewById(R.id.assignmentRV)).getAdapter().getItemCount());
    }

    /**
     * Builds the list request for student1 with the session id saved at login.
     */
    HashMap<String, String> listParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "listAssignment");
        params.put("User", "student1");
        params.put("PHPSESSID", com.ixlabex.android.voki.utils.Constants.getLoginSharedSessionId(activity));
        return params;
    }
}
