/*
 * App-wide values: server addresses, preference keys, the state of the character on the stage,
 * the login session, and the reader of a character's data file.
 */
package com.ixlabex.android.voki.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Xml;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixlabex.android.voki.AssignmentSection.AssignmentDialogs;
import com.ixlabex.android.voki.httprequests.HttpConnections;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class Constants {
    public static final String ALL_ASSIGNMENT = HttpConnections.URL + "assignments";
    public static final String LOGIN = HttpConnections.URL + "login";
    public static final String VOKI_KEY = "voki_preferences";
    public static final String SAVE_POS = "save_pos";
    public static final String isSelectedKey = "is_selected";
    /** The data file of each character, in its folder of the data pack. */
    public static final String CHARACTER_DATA_FILE = "character.xml";
    private static final String SESSION_ID = "login_session_id";
    private static final String USER_NAME = "login_user_name";
    private static final String IS_STUDENT = "login_is_student";

    /** Category and character on the stage, and what the saved-character list restores. */
    public static String TEMP_SAVED_CATEGORY = "";
    public static String TEMP_SAVED_CHARACTER = "";
    public static String TEMP_SAVED_BACKGROUND = "";
    public static String TEMP_CHAR_XPOS = "";
    public static String TEMP_CHAR_YPOS = "";
    public static String NEW_CHARACTER_CATEGORY = "";
    public static String CURRENT_CHAR_XPOS = "0";
    public static String CURRENT_CHAR_YPOS = "0";
    public static String EYES_COLOR, MOUTHCOLOR, HAIRCOLOR, SKINCOLOR, CHARACTERURL;
    /** Index of the next sample audio of the character on the stage. */
    public static int LAST_AUDIO_PLAYED = 0;
    /** Per accessory of the character on the stage: "true" when it may be worn. */
    public static ArrayList<String> check_list = new ArrayList<>();

    public static void execute(AsyncTask<Void, ?, ?> task) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void hide_keyboard(Context context) {
        if (context instanceof Activity) {
            View view = ((Activity) context).getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static void internetPopup(Context context) {
        AssignmentDialogs.getInstance().initiatePopupWindow("Please check your internet connection.", "No internet", context);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(VOKI_KEY, Context.MODE_PRIVATE);
    }

    public static void saveLoginShared(Context context, String sessionId, String userName, boolean isStudent) {
        prefs(context).edit().putString(SESSION_ID, sessionId).putString(USER_NAME, userName)
                .putBoolean(IS_STUDENT, isStudent).apply();
    }

    public static String getLoginSharedSessionId(Context context) {
        return prefs(context).getString(SESSION_ID, "");
    }

    public static String getLoginSharedUserName(Context context) {
        return prefs(context).getString(USER_NAME, "");
    }

    public static boolean getIsStudent(Context context) {
        return prefs(context).getBoolean(IS_STUDENT, false);
    }

    public static File getDataFolder(Context context) {
        return context.getApplicationContext().getExternalFilesDir(".VokiData");
    }

    /** The characters of the data pack, one folder per category. */
    public static File getCharFolder(Context context) {
        return new File(getDataFolder(context), "assets/img/char");
    }

    /**
     * Reads a character's data file: one map per element with its attributes and its "tag"
     * (character, accessory or audio). The first map also names the category, the character and
     * its folder; for a saved character it carries the saved colours and position instead of the
     * file's defaults. Null when the file can't be read.
     */
    public static ArrayList<HashMap<String, String>> readXml(Context context, String category, String character, boolean isSaved) {
        File folder = new File(getCharFolder(context), category + "/" + character);
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        try (InputStream in = new FileInputStream(new File(folder, CHARACTER_DATA_FILE))) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                HashMap<String, String> map = new HashMap<>();
                map.put("tag", parser.getName());
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    map.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                }
                list.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        HashMap<String, String> root = list.get(0);
        root.put("category", category);
        root.put("character", character);
        root.put("folder", folder.toURI().toString());
        if (isSaved) {
            root.put("x", CURRENT_CHAR_XPOS);
            root.put("y", CURRENT_CHAR_YPOS);
            root.put("eye", EYES_COLOR);
            root.put("mouth", MOUTHCOLOR);
            root.put("hair", HAIRCOLOR);
            root.put("skin", SKINCOLOR);
        }
        return list;
    }
}
