/*
 * The hub: the stage (a WebView told what to show), the category and character strips, the bottom
 * menu with its panels (characters, accessories, backgrounds, voice, share) and the right menu
 * (account, save, assignments, purchased characters, all characters, rating). It answers the
 * adapters' callbacks, speaks through the speech server and records the stage as a video.
 */
package com.ixlabex.android.voki;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.ixlabex.android.voki.AssignmentSection.AssignmentDialogs;
import com.ixlabex.android.voki.AssignmentSection.AssignmentView;
import com.ixlabex.android.voki.Async_Thread.Super_AsyncTask;
import com.ixlabex.android.voki.Modal.AccessoryListModel;
import com.ixlabex.android.voki.Modal.CharLanguageModel;
import com.ixlabex.android.voki.Modal.CharacterListModel;
import com.ixlabex.android.voki.Modal.FxMenuModel;
import com.ixlabex.android.voki.Modal.LanguageModel;
import com.ixlabex.android.voki.Modal.ShowCategoryModel;
import com.ixlabex.android.voki.Modal.WallpaperListModel;
import com.ixlabex.android.voki.PopUp.AlreadypurchasedPopUp;
import com.ixlabex.android.voki.adapter.AllCharacterAdapter;
import com.ixlabex.android.voki.adapter.CategorySpcesAdapter;
import com.ixlabex.android.voki.adapter.CharLanguageAdapter;
import com.ixlabex.android.voki.adapter.CharacterAccessoryAdapter;
import com.ixlabex.android.voki.adapter.FxMenuListAdapter;
import com.ixlabex.android.voki.adapter.GridCatAdapter;
import com.ixlabex.android.voki.adapter.GridShareAdapter;
import com.ixlabex.android.voki.adapter.LanguageAdapter;
import com.ixlabex.android.voki.adapter.ListCharacterAdapter;
import com.ixlabex.android.voki.adapter.PurchasedCharacterAdapter;
import com.ixlabex.android.voki.adapter.RightMenuDrawerAdapter;
import com.ixlabex.android.voki.adapter.SavedCharacterAdapter;
import com.ixlabex.android.voki.adapter.WallpaperCategoryAdapter;
import com.ixlabex.android.voki.billingpackage.BillingCallbacks;
import com.ixlabex.android.voki.billingpackage.BillingPresenetr;
import com.ixlabex.android.voki.billingpackage.InAppPurchaseSkuIdList;
import com.ixlabex.android.voki.custom_listeners.CharacterListener;
import com.ixlabex.android.voki.custom_listeners.IonListners;
import com.ixlabex.android.voki.custom_listeners.StoppingMediaRecorder;
import com.ixlabex.android.voki.database.DatabaseHandler;
import com.ixlabex.android.voki.httprequests.HttpConnections;
import com.ixlabex.android.voki.utils.Constants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * State lives partly in static fields shared with other classes (the stage, some buttons, flags)
 * and partly in Constants' static fields, which describe the scene now on the stage; updateStage,
 * saveCharacter, sceneXml and the purchase code all read the scene back from Constants.
 */
public class MainActivity extends Activity implements CharacterListener, IonListners, StoppingMediaRecorder,
        BillingCallbacks.MainCallBacks {
    /** Sent when the bundled data pack is in the data folder; BroadcastReciverForUI then closes the dialog. */
    public static final String ACTION_DATA_READY = "com.ixlabex.android.voki.DATA_READY";
    public static final String SCENE_LINK = "https://scenes.example/scene?id=";
    /**
     * Values for voiceListShowing, which tell fxMenuItemClickListener which of the three lists a
     * tapped position indexes; -1 means none has been opened yet.
     */
    private static final int VOICE_LANGUAGES = 0, VOICE_VOICES = 1, VOICE_EFFECTS = 2;

    /**
     * Static so classes outside this activity can reach these views; each onCreate replaces them
     * with the new activity's views.
     */
    public static WebView webView;
    public static ImageView dollarIV, im_library, ivTrash;
    public static RelativeLayout allcharacterRL;
    public static ProgressDialog mProgressDialogg;
    /**
     * is_there_any_change_in_character starts true; it becomes false once a scene id has arrived
     * and true again in updateChangeAccessorries, and while it is false a share reuses
     * lastSceneId.
     */
    public static boolean isCharacterchangedagainForColorPallete, isFirstTime = true,
            is_there_any_change_in_character = true, isLoggedInWithAccount;
    public static String picturePath = "";
    /** False while a video job runs. */
    public boolean isVideoCreated = true;

    DatabaseHandler databaseHandler;
    BalliDaku balliDaku;
    BillingPresenetr billingPresenetr;
    BroadcastReciverForUI broadcastReciverForUI = new BroadcastReciverForUI();
    RecyclerView lv_characterCategory, lv_characterSpecs, lv_accList, lv_wallpaper, lv_voiceList, gridviewGV, rv_rightMenu;
    GridView gv_bottomMenu, gv_share;
    LinearLayout popupLL;
    FrameLayout popupFL;
    EditText et_voiceText;
    TextView tv_language, tv_voice, tv_effect;
    /**
     * Same order as bottomMenu (characters, accessories, backgrounds, voice, share), so showPanel
     * can use one index for both.
     */
    View[] panels;
    ListCharacterAdapter listCharacterAdapter;
    CategorySpcesAdapter categorySpcesAdapter;
    SavedCharacterAdapter savedCharacterAdapter;
    /**
     * One map per bottom button; isEnabled is the text "true" or "false", and entry 1
     * (accessories) is enabled only while the current character has accessories.
     */
    ArrayList<HashMap<String, String>> bottomMenu = new ArrayList<>();
    /**
     * Entries of the character on the stage: entry 0 carries folder, position and colours, entries
     * tagged accessory fill the accessory strip and entries tagged audio are its sample speeches.
     */
    ArrayList<HashMap<String, String>> currentCharacter;
    ArrayList<WallpaperListModel> wallpapers = new ArrayList<>();
    ArrayList<LanguageModel> languages = new ArrayList<>();
    ArrayList<CharLanguageModel> voices = new ArrayList<>();
    ArrayList<FxMenuModel> effects = new ArrayList<>();
    LanguageModel selectedLanguage;
    CharLanguageModel selectedVoice;
    FxMenuModel selectedEffect;
    int voiceListShowing = -1;
    String currentAccessory = "";
    /**
     * Scene id from the last successful upload, kept for later shares of an unchanged scene.
     */
    String lastSceneId;
    /**
     * Position of the saved character last shown, used by the trash button as an index into
     * databaseHandler.fetchId(); -1 means none.
     */
    int savedPosition = -1;
    MediaPlayer mediaPlayer;
    /**
     * Path of the audio last downloaded or picked; updateAnim and playAudio read it.
     */
    String audioPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        webView = findViewById(R.id.webView);
        dollarIV = findViewById(R.id.dollarIV);
        im_library = findViewById(R.id.im_library);
        ivTrash = findViewById(R.id.ivTrash);
        allcharacterRL = findViewById(R.id.allcharacterRL);
        lv_characterCategory = horizontal(R.id.lv_characterCategory);
        lv_characterSpecs = horizontal(R.id.lv_characterSpecs);
        lv_accList = horizontal(R.id.lv_accList);
        lv_wallpaper = horizontal(R.id.lv_wallpaper);
        lv_voiceList = findViewById(R.id.lv_voiceList);
        lv_voiceList.setLayoutManager(new LinearLayoutManager(this));
        gridviewGV = findViewById(R.id.gridviewGV);
        gridviewGV.setLayoutManager(new GridLayoutManager(this, 4));
        rv_rightMenu = findViewById(R.id.rv_rightMenu);
        rv_rightMenu.setLayoutManager(new LinearLayoutManager(this));
        gv_bottomMenu = findViewById(R.id.gv_bottomMenu);
        gv_share = findViewById(R.id.gv_share);
        popupLL = findViewById(R.id.popupLL);
        popupFL = findViewById(R.id.popupFL);
        et_voiceText = findViewById(R.id.et_voiceText);
        tv_language = findViewById(R.id.tv_language);
        tv_voice = findViewById(R.id.tv_voice);
        tv_effect = findViewById(R.id.tv_effect);
        panels = new View[]{findViewById(R.id.charactersLL), lv_accList, lv_wallpaper, findViewById(R.id.voiceLL), gv_share};

        // The stage page is driven by JavaScript calls (showScene, speak), so scripts must be
        // enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/stage/index.html");
        databaseHandler = new DatabaseHandler(this);
        // BalliDaku gets the stage frame; playAudio uses it to start and stop recording and to
        // make the video.
        balliDaku = new BalliDaku(this, findViewById(R.id.stageFL));
        billingPresenetr = new BillingPresenetr(this, this);
        // Logged in means a non-empty stored session id; onAccountChanged works this out again
        // after each login or logout.
        isLoggedInWithAccount = !Constants.getLoginSharedSessionId(this).isEmpty();
        // RECEIVER_NOT_EXPORTED keeps the receiver to broadcasts from this app; FirstStartTask
        // also sets the package on the one it sends.
        registerReceiver(broadcastReciverForUI, new IntentFilter(ACTION_DATA_READY), Context.RECEIVER_NOT_EXPORTED);
        MySharedPreferences.getInstance().saveDownloadedPath(this, Constants.getDataFolder(this).toURI().toString());

        // Order matters: setUpBottomMenu ends with showPanel(0), which needs panels built above,
        // and setUpRightMenu picks the login or logout icon from isLoggedInWithAccount set above.
        setUpBottomMenu();
        setUpRightMenu();
        setUpWallpapers();
        setUpVoicePanel();
        im_library.setOnClickListener(v -> showSavedCharacters());
        ivTrash.setOnClickListener(v -> removeSaveCharcter(savedPosition));
        // The dollar button only asks for the SKU details; the purchase itself starts in
        // onInAppSkuLoad once they arrive.
        dollarIV.setOnClickListener(v -> billingPresenetr.getSku(InAppPurchaseSkuIdList.getSkuIDList()));
        findViewById(R.id.iv_closePopup).setOnClickListener(v -> popupLL.setVisibility(View.GONE));

        mProgressDialogg = new ProgressDialog(this);
        // An existing char folder is taken as a finished first start; otherwise a dialog that
        // cannot be cancelled stays up until FirstStartTask has copied the data and the ready
        // broadcast closes it.
        if (Constants.getCharFolder(this).isDirectory()) {
            onDataReady();
        } else {
            mProgressDialogg.setMessage("Preparing characters...");
            mProgressDialogg.setCancelable(false);
            mProgressDialogg.show();
            Constants.execute(new FirstStartTask());
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate and frees the player, stopping any speech still
        // playing.
        unregisterReceiver(broadcastReciverForUI);
        if (mediaPlayer != null) mediaPlayer.release();
        super.onDestroy();
    }

    private RecyclerView horizontal(int id) {
        RecyclerView view = findViewById(id);
        view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        return view;
    }

    /** First start: the data pack goes into the data folder and the voices into the database. */
    private class FirstStartTask extends AsyncTask<Void, Void, Void> {
        /**
         * Runs off the UI thread: copies the whole VokiData asset tree into the data folder, then
         * stores each language of voices.json and each of its voices. An exception stops the work
         * where it is and is only printed, so onPostExecute still runs with whatever got stored.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                copyAssets("VokiData", Constants.getDataFolder(MainActivity.this));
                JSONArray languageArray = readVoiceData().getJSONArray("languages");
                for (int i = 0; i < languageArray.length(); i++) {
                    JSONObject language = languageArray.getJSONObject(i);
                    // Voices are stored under their language's id, the key chooseLanguage later
                    // passes to getAllCharLanguages.
                    databaseHandler.insertLanguage(language.getString("name"), language.getString("id"));
                    JSONArray voiceArray = language.getJSONArray("voices");
                    for (int j = 0; j < voiceArray.length(); j++) {
                        JSONObject voice = voiceArray.getJSONObject(j);
                        databaseHandler.insertCharLanguage(language.getString("id"), voice.getString("name"),
                                voice.getString("voice"), voice.getString("engine"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The broadcast lets BroadcastReciverForUI close the progress dialog; onDataReady then
            // builds the lists from the copied data.
            sendBroadcast(new Intent(ACTION_DATA_READY).setPackage(getPackageName()));
            onDataReady();
        }
    }

    /**
     * AssetManager.list gives an empty array for a file, so a path with no children is copied as a
     * file after its parent folders are made; otherwise each child is copied recursively under the
     * same name. Example: VokiData/a/b.png ends up as target/a/b.png.
     */
    private void copyAssets(String assetPath, File target) throws Exception {
        AssetManager assets = getAssets();
        String[] children = assets.list(assetPath);
        if (children == null || children.length == 0) {
            target.getParentFile().mkdirs();
            try (InputStream in = assets.open(assetPath); OutputStream out = new FileOutputStream(target)) {
                in.transferTo(out);
            }
            return;
        }
        for (String child : children) {
            copyAssets(assetPath + "/" + child, new File(target, child));
        }
    }

    /**
     * Reads all of voices.json as UTF-8 JSON; FirstStartTask takes its languages and
     * setUpVoicePanel its effects.
     */
    private JSONObject readVoiceData() throws Exception {
        try (InputStream in = getAssets().open("voices.json")) {
            return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
        }
    }

    /**
     * One category per folder in the char folder, in name order; the characters adapter starts
     * empty and is filled by updateCharaterList when a category is tapped.
     */
    private void onDataReady() {
        ArrayList<ShowCategoryModel> categories = new ArrayList<>();
        for (String name : folders(Constants.getCharFolder(this))) {
            ShowCategoryModel model = new ShowCategoryModel();
            model.setFileName(name);
            model.setSelection("false");
            categories.add(model);
        }
        listCharacterAdapter = new ListCharacterAdapter(this, categories, this, false);
        lv_characterCategory.setAdapter(listCharacterAdapter);
        categorySpcesAdapter = new CategorySpcesAdapter(this, new ArrayList<>(), this, lv_characterSpecs);
        languages = databaseHandler.getAllSavedLanguages();
        // With no languages stored, selectedLanguage and selectedVoice stay null and typed text is
        // ignored by speak.
        if (!languages.isEmpty()) chooseLanguage(languages.get(0));
    }

    /**
     * Sorted names of the subfolders except icons; a missing or unreadable folder gives an empty
     * list, since listFiles then returns null.
     */
    private static List<String> folders(File parent) {
        ArrayList<String> names = new ArrayList<>();
        File[] files = parent.listFiles(file -> file.isDirectory() && !file.getName().equals("icons"));
        if (files != null) for (File file : files) names.add(file.getName());
        names.sort(null);
        return names;
    }

    /** Open when free, purchased, or the user is logged in (SavedCharacterAdapter's rule). */
    private boolean hasAccess(String character) {
        // Purchases are looked up by skuKey, the same key onPurchaseSuccess stores.
        return MySharedPreferences.getInstance().isFreeCharacter(this, character)
                || MySharedPreferences.getInstance().isPurchased(this, skuKey(character))
                || isLoggedInWithAccount;
    }

    /**
     * Example: "Big Cat" becomes "bigcat"; this must equal the store's SKU id for onInAppSkuLoad
     * to find the character.
     */
    private static String skuKey(String character) {
        return character.replace(" ", "").toLowerCase();
    }

    /**
     * Builds a fresh model per character folder with access worked out now, so a login or purchase
     * shows on the next call.
     */
    private ArrayList<CharacterListModel> charactersOf(String category) {
        ArrayList<CharacterListModel> list = new ArrayList<>();
        for (String name : folders(new File(Constants.getCharFolder(this), category))) {
            CharacterListModel model = new CharacterListModel();
            model.setSelectedFolder(category);
            model.setFileName(name);
            // literals, as CategorySpcesAdapter compares them with ==
            model.setGetAccsess(hasAccess(name) ? "true" : "false");
            model.setSelection("false");
            list.add(model);
        }
        return list;
    }

    // ---- CharacterListener

    @Override
    public void updateCharaterList(String category, boolean isSame, boolean isForced, int pos) {
        // isSame means the already open category was tapped again, which closes the strip instead
        // of reloading it.
        if (isSame) {
            lv_characterSpecs.setVisibility(View.GONE);
            return;
        }
        categorySpcesAdapter.addList(charactersOf(category));
        // The adapter is set again because showSavedCharacters may have put the saved-character
        // adapter on this strip.
        lv_characterSpecs.setAdapter(categorySpcesAdapter);
        lv_characterSpecs.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShowChracters(ArrayList<HashMap<String, String>> arrayList, int pos) {
        // A null or empty list leaves the stage as it was.
        if (arrayList == null || arrayList.isEmpty()) return;
        currentCharacter = arrayList;
        HashMap<String, String> root = arrayList.get(0);
        Constants.CHARACTERURL = root.get("folder");
        Constants.CURRENT_CHAR_XPOS = root.get("x");
        Constants.CURRENT_CHAR_YPOS = root.get("y");
        Constants.EYES_COLOR = root.get("eye");
        Constants.MOUTHCOLOR = root.get("mouth");
        Constants.HAIRCOLOR = root.get("hair");
        Constants.SKINCOLOR = root.get("skin");
        // A new character starts without an accessory; check_list gets each accessory's enabled
        // value at the same index as the accessories list.
        currentAccessory = "";
        ArrayList<AccessoryListModel> accessories = new ArrayList<>();
        Constants.check_list = new ArrayList<>();
        for (HashMap<String, String> entry : arrayList) {
            if (!"accessory".equals(entry.get("tag"))) continue;
            AccessoryListModel model = new AccessoryListModel();
            model.setFile(entry.get("file"));
            model.setSelection("false");
            accessories.add(model);
            Constants.check_list.add(entry.get("enabled"));
        }
        lv_accList.setAdapter(new CharacterAccessoryAdapter(this, accessories, this, false, lv_accList));
        // The accessories button is enabled only with at least one accessory, and showPanel
        // ignores taps on a disabled button.
        bottomMenu.get(1).put("isEnabled", String.valueOf(!accessories.isEmpty()));
        ((GridCatAdapter) gv_bottomMenu.getAdapter()).notifyDataSetChanged();
        // showDollar checks Constants.TEMP_SAVED_CHARACTER, which this method does not set, so
        // that must already name the new character for the buy marker to match.
        showDollar();
        updateStage();
    }

    @Override
    public void updateWallPapers(int pos, String bg) {
        // The background's file name is taken from wallpapers by position, in the order
        // setUpWallpapers listed them.
        Constants.TEMP_SAVED_BACKGROUND = wallpapers.get(pos).getFileName();
        updateStage();
    }

    @Override
    public void showAccessorries(String accessoryName, boolean isSame) {
        updateChangeAccessorries(Constants.TEMP_SAVED_CHARACTER, accessoryName);
    }

    @Override
    public void updateChangeAccessorries(String character, String accessory) {
        // Marking the change makes the next share upload the scene again instead of reusing
        // lastSceneId.
        currentAccessory = accessory;
        is_there_any_change_in_character = true;
        updateStage();
    }

    /** Tells the stage to speak the current audio. */
    @Override
    public void updateAnim() {
        // JSONObject.quote turns the file URI into a quoted, escaped JavaScript string, so quotes
        // or backslashes in the path cannot break the call; audioPath is set by onAudioDownload
        // before playAudio calls this.
        webView.loadUrl("javascript:speak(" + JSONObject.quote(new File(audioPath).toURI().toString()) + ")");
    }

    @Override
    public void showSavedCharacter(ArrayList<HashMap<String, String>> characterData, int pos) {
        // The position is kept for the trash button, which is shown only while a saved character
        // is on the stage.
        savedPosition = pos;
        onShowChracters(characterData, 3);
        ivTrash.setVisibility(View.VISIBLE);
    }

    /** Tells the stage the whole scene: character folder, background, accessory, position, colours. */
    private void updateStage() {
        // The whole scene goes in one call, with the JSONObject written as a JavaScript object
        // literal; org.json drops a key whose put value is null, so unset values are left out.
        try {
            JSONObject scene = new JSONObject()
                    .put("folder", Constants.CHARACTERURL).put("background", Constants.TEMP_SAVED_BACKGROUND)
                    .put("accessory", currentAccessory)
                    .put("x", Constants.CURRENT_CHAR_XPOS).put("y", Constants.CURRENT_CHAR_YPOS)
                    .put("eye", Constants.EYES_COLOR).put("mouth", Constants.MOUTHCOLOR)
                    .put("hair", Constants.HAIRCOLOR).put("skin", Constants.SKINCOLOR);
            webView.loadUrl("javascript:showScene(" + scene + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---- bottom menu

    private void setUpBottomMenu() {
        // The five names give the icon files and follow the panels order.
        for (String name : new String[]{"characters", "accessories", "backgrounds", "voice", "share"}) {
            HashMap<String, String> map = new HashMap<>();
            map.put("file_name", name + ".png");
            map.put(Constants.isSelectedKey, "false");
            map.put("isEnabled", "true");
            bottomMenu.add(map);
        }
        // Accessories starts disabled until onShowChracters finds a character with accessories.
        bottomMenu.get(1).put("isEnabled", "false");
        gv_bottomMenu.setAdapter(new GridCatAdapter(this, bottomMenu));
        gv_bottomMenu.setOnItemClickListener((parent, view, position, id) -> showPanel(position));
        // Parallel arrays: index i of shareIcons and shareSelected is the same option, in the
        // order onShareOptionSelected and shareScene read it (0 Facebook, 1 Twitter, 2 e-mail, 3
        // video, 4 assignment).
        int[] shareIcons = {R.drawable.share_facebook, R.drawable.share_twitter, R.drawable.share_email,
                R.drawable.share_video, R.drawable.share_assignment};
        int[] shareSelected = {R.drawable.share_facebook_selected, R.drawable.share_twitter_selected,
                R.drawable.share_email_selected, R.drawable.share_video_selected, R.drawable.share_assignment_selected};
        ArrayList<HashMap<String, String>> shareList = new ArrayList<>();
        for (int i = 0; i < shareIcons.length; i++) shareList.add(new HashMap<>());
        gv_share.setAdapter(new GridShareAdapter(this, shareList, this, shareIcons, shareSelected));
        // Opens the characters panel at start.
        showPanel(0);
    }

    void showPanel(int position) {
        // A disabled button does nothing; otherwise exactly one panel is visible and only its
        // button is marked selected.
        if ("false".equals(bottomMenu.get(position).get("isEnabled"))) return;
        for (int i = 0; i < panels.length; i++) {
            bottomMenu.get(i).put(Constants.isSelectedKey, String.valueOf(i == position));
            panels[i].setVisibility(i == position ? View.VISIBLE : View.GONE);
        }
        ((GridCatAdapter) gv_bottomMenu.getAdapter()).notifyDataSetChanged();
    }

    private void setUpWallpapers() {
        try {
            // some asset managers list the files below a folder: keep each first part once
            java.util.LinkedHashSet<String> names = new java.util.LinkedHashSet<>();
            for (String name : getAssets().list("img/backgrounds")) names.add(name.split("/")[0]);
            for (String name : names) {
                WallpaperListModel model = new WallpaperListModel();
                model.setFileName(name);
                model.setSelection("false");
                wallpapers.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // selectedPos must be a valid index, so at least selectedPos + 1 backgrounds must be
        // listed.
        wallpapers.get(WallpaperCategoryAdapter.selectedPos).setSelection("true");
        // The default background becomes the scene's too, so the first updateStage has one.
        Constants.TEMP_SAVED_BACKGROUND = wallpapers.get(WallpaperCategoryAdapter.selectedPos).getFileName();
        lv_wallpaper.setAdapter(new WallpaperCategoryAdapter(this, wallpapers, this));
    }

    // ---- right menu

    private void setUpRightMenu() {
        // Item 0 shows login or logout depending on the account state, which is why
        // onAccountChanged runs this again; positions here match the cases in
        // rightMenuItemClickListener.
        int[] menuItems = {isLoggedInWithAccount ? R.drawable.menu_logout : R.drawable.menu_login, R.drawable.menu_save,
                R.drawable.menu_assignments, R.drawable.menu_purchased, R.drawable.menu_all, R.drawable.menu_rate};
        int[] selectedItems = {isLoggedInWithAccount ? R.drawable.menu_logout_selected : R.drawable.menu_login_selected,
                R.drawable.menu_save_selected, R.drawable.menu_assignments_selected, R.drawable.menu_purchased_selected,
                R.drawable.menu_all_selected, R.drawable.menu_rate_selected};
        ArrayList<HashMap<String, String>> selection = new ArrayList<>();
        for (int i = 0; i < menuItems.length; i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("is_selection", "false");
            selection.add(map);
        }
        rv_rightMenu.setAdapter(new RightMenuDrawerAdapter(this, menuItems, selection, selectedItems));
    }

    public void rightMenuItemClickListener(int position) {
        switch (position) {
            case 0:
                // Position 0 logs out on the server when logged in, and opens the login dialog
                // otherwise.
                if (isLoggedInWithAccount) signOutFromUserAccount(true, false);
                else showLoginDialog();
                break;
            case 1:
                saveCharacter();
                break;
            case 2:
                showPopup(new AssignmentView(this).getView());
                break;
            case 3:
                GridView grid = new GridView(this);
                grid.setNumColumns(4);
                grid.setAdapter(new PurchasedCharacterAdapter(this, MySharedPreferences.getInstance().getPurchasedCharacters(this)));
                showPopup(grid);
                break;
            case 4:
                // Every character of every category, with access worked out for each, goes into
                // the all-characters grid.
                ArrayList<CharacterListModel> all = new ArrayList<>();
                for (String category : folders(Constants.getCharFolder(this))) all.addAll(charactersOf(category));
                gridviewGV.setAdapter(new AllCharacterAdapter(this, all, this, gridviewGV));
                allcharacterRL.setVisibility(View.VISIBLE);
                break;
            case 5:
                AssignmentDialogs.getInstance().ratingDialog(this);
                break;
        }
    }

    private void showPopup(View content) {
        // The popup frame holds one view at a time; the close button only hides the popup.
        popupFL.removeAllViews();
        popupFL.addView(content);
        popupLL.setVisibility(View.VISIBLE);
    }

    // ---- saved characters

    private void saveCharacter() {
        // The saved record is the current scene from Constants as JSON keyed by DatabaseHandler's
        // names, plus the thumbnail as Base64. CHAR_DEFAULT_POS joins the position: x "120" and y
        // "80" give "120-80".
        if (Constants.TEMP_SAVED_CHARACTER.isEmpty()) {
            CommonMethods.getInstance().customToast("Pick a character first", this);
            return;
        }
        try {
            JSONObject json = new JSONObject()
                    .put(DatabaseHandler.CHARACTER_CATEGORY, Constants.TEMP_SAVED_CATEGORY)
                    .put(DatabaseHandler.CHARACTER_NAME, Constants.TEMP_SAVED_CHARACTER)
                    .put(DatabaseHandler.CHARACTER_BACKGROUND, Constants.TEMP_SAVED_BACKGROUND)
                    .put(DatabaseHandler.CHAR_X_POSITION, Constants.CURRENT_CHAR_XPOS)
                    .put(DatabaseHandler.CHAR_Y_POSITION, Constants.CURRENT_CHAR_YPOS)
                    .put(DatabaseHandler.EYES_COLOR, Constants.EYES_COLOR)
                    .put(DatabaseHandler.MOUTHCOLOR, Constants.MOUTHCOLOR)
                    .put(DatabaseHandler.HAIRCOLOR, Constants.HAIRCOLOR)
                    .put(DatabaseHandler.SKINCOLOR, Constants.SKINCOLOR)
                    .put(DatabaseHandler.CHARACTER_URL, Constants.CHARACTERURL)
                    .put(DatabaseHandler.CHAR_DEFAULT_POS, Constants.CURRENT_CHAR_XPOS + "-" + Constants.CURRENT_CHAR_YPOS);
            // The thumbnail is read from char folder/category/character/thumb_128x128.png; a
            // missing file throws and nothing is saved.
            File thumbnail = new File(Constants.getCharFolder(this), Constants.TEMP_SAVED_CATEGORY + "/" + Constants.TEMP_SAVED_CHARACTER + "/thumb_128x128.png");
            String image = Base64.encodeToString(Files.readAllBytes(thumbnail.toPath()), Base64.DEFAULT);
            // Only a true result from insertCharacter shows the toast.
            if (databaseHandler.insertCharacter(json.toString(), image)) {
                CommonMethods.getInstance().customToast("Character saved", this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSavedCharacters() {
        // Clears the category selection so the strip now shows saved characters instead of a
        // category's.
        listCharacterAdapter.removeAllSelection();
        savedCharacterAdapter = new SavedCharacterAdapter(this, databaseHandler.getAllSavedCharacters(), this);
        lv_characterSpecs.setAdapter(savedCharacterAdapter);
        lv_characterSpecs.setVisibility(View.VISIBLE);
        im_library.setImageResource(R.drawable.btn_library_select);
    }

    @Override
    public void removeSaveCharcter(int i) {
        // The id list is read fresh and indexed by adapter position, so its order must match
        // getAllSavedCharacters; an out-of-range position, such as -1 before any saved character
        // is shown, does nothing.
        ArrayList<String> ids = databaseHandler.fetchId();
        if (i < 0 || i >= ids.size()) return;
        databaseHandler.deleteCharacter(ids.get(i));
        ivTrash.setVisibility(View.GONE);
        // Rebuilds the saved list so the deleted character goes from the strip.
        showSavedCharacters();
    }

    // ---- voice

    private void setUpVoicePanel() {
        try {
            JSONArray effectArray = readVoiceData().getJSONArray("effects");
            for (int i = 0; i < effectArray.length(); i++) {
                FxMenuModel model = new FxMenuModel();
                model.setFxName(effectArray.getJSONObject(i).getString("name"));
                model.setFxType(effectArray.getJSONObject(i).getString("type"));
                model.setFxLevel(effectArray.getJSONObject(i).getString("level"));
                effects.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // voices.json must list at least one effect; the first is preselected.
        selectedEffect = effects.get(0);
        tv_effect.setText(selectedEffect.getFxName());
        // Each label opens the shared list with its own adapter and records which list is showing.
        tv_language.setOnClickListener(v -> showVoiceList(VOICE_LANGUAGES, new LanguageAdapter(this, languages)));
        tv_voice.setOnClickListener(v -> showVoiceList(VOICE_VOICES, new CharLanguageAdapter(this, voices)));
        tv_effect.setOnClickListener(v -> showVoiceList(VOICE_EFFECTS, new FxMenuListAdapter(this, effects)));
        findViewById(R.id.iv_play).setOnClickListener(v -> speak());
    }

    private void showVoiceList(int which, RecyclerView.Adapter<?> adapter) {
        voiceListShowing = which;
        lv_voiceList.setAdapter(adapter);
        lv_voiceList.setVisibility(View.VISIBLE);
    }

    private void chooseLanguage(LanguageModel language) {
        selectedLanguage = language;
        tv_language.setText(language.getLanguageName());
        voices = databaseHandler.getAllCharLanguages(language.getLanguageId());
        selectedVoice = voices.isEmpty() ? null : voices.get(0);
        tv_voice.setText(selectedVoice == null ? "Voice" : selectedVoice.getCharName());
    }

    public void fxMenuItemClickListener(int position) {
        // The position indexes whichever list voiceListShowing names; a negative position is
        // ignored.
        if (position < 0) return;
        switch (voiceListShowing) {
            case VOICE_LANGUAGES:
                chooseLanguage(languages.get(position));
                // Picking a language goes straight on to its voices, so the return keeps the list
                // open.
                showVoiceList(VOICE_VOICES, new CharLanguageAdapter(this, voices));
                return;
            case VOICE_VOICES:
                selectedVoice = voices.get(position);
                tv_voice.setText(selectedVoice.getCharName());
                break;
            case VOICE_EFFECTS:
                selectedEffect = effects.get(position);
                tv_effect.setText(selectedEffect.getFxName());
                break;
        }
        lv_voiceList.setVisibility(View.GONE);
    }

    private void speak() {
        // Empty text plays the character's own samples in turn, picked by LAST_AUDIO_PLAYED modulo
        // their count. Example: with 3 samples and the counter at 4, sample 1 plays and the
        // counter becomes 5.
        String text = et_voiceText.getText().toString().trim();
        if (text.isEmpty()) {
            ArrayList<String> samples = new ArrayList<>();
            if (currentCharacter != null) {
                for (HashMap<String, String> entry : currentCharacter) {
                    if ("audio".equals(entry.get("tag"))) samples.add(entry.get("file"));
                }
            }
            if (samples.isEmpty()) {
                CommonMethods.getInstance().customToast("Pick a character first", this);
                return;
            }
            // The chosen sample goes to saveAudioToExternal, and the audio at
            // BalliDaku.tempraryAudioPath then takes the same path as a downloaded speech.
            balliDaku.saveAudioToExternal(samples.get(Constants.LAST_AUDIO_PLAYED % samples.size()));
            Constants.LAST_AUDIO_PLAYED++;
            onAudioDownload(BalliDaku.tempraryAudioPath);
            return;
        }
        // Without a selected voice, typed text is ignored.
        if (selectedVoice == null) return;
        Constants.execute(new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    // The text is URL-encoded before it goes to getTts, together with the selected
                    // engine, language, voice and effect.
                    return new HttpConnections().getTts(selectedVoice.getEngineId(), selectedLanguage.getLanguageId(),
                            selectedVoice.getVoiceId(), URLEncoder.encode(text, "UTF-8"), "mp3", selectedEffect.getFxType(),
                            selectedEffect.getFxLevel(), "", Constants.getLoginSharedSessionId(MainActivity.this), "");
                } catch (Exception e) {
                    // Any failure becomes null, which onPostExecute turns into the no-answer
                    // toast.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String url) {
                // The answer is the speech file's URL; blank counts as no answer, and it is
                // trimmed before the download.
                if (url == null || url.trim().isEmpty()) {
                    CommonMethods.getInstance().customToast("The speech server did not answer", MainActivity.this);
                } else {
                    // This activity is passed as the StoppingMediaRecorder, whose onAudioDownload
                    // receives the saved file.
                    balliDaku.downloadAudio(MainActivity.this, url.trim(), MainActivity.this, false);
                }
            }
        });
    }

    @Override
    public void onAudioDownload(String audioPath) {
        this.audioPath = audioPath;
        playAudio();
    }

    /** Plays the audio on the stage and records the stage meanwhile, then makes the video. */
    @Override
    public void playAudio() {
        try {
            // Frees any earlier player so only one speech plays at a time.
            if (mediaPlayer != null) mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.prepare();
            // prepare is synchronous, so the duration in milliseconds is known here and compared
            // directly with totalTime. A speech longer than totalTime, or one started while a
            // video job runs, plays but is not recorded.
            boolean record = mediaPlayer.getDuration() <= balliDaku.totalTime && isVideoCreated;
            if (!record) {
                AssignmentDialogs.getInstance().initiateVideoDuraionDialog(
                        "The speech is longer than a minute, so no video is made of it.", "Video", this);
            }
            // The listener keeps the record value from this call; on completion the recording
            // stops before the progress bar shows and the video is made.
            mediaPlayer.setOnCompletionListener(player -> {
                if (record) {
                    balliDaku.stopBalliDaku();
                    CommonMethods.getInstance().showProgressBar(this);
                    balliDaku.startMakingVideo();
                }
            });
            mediaPlayer.start();
            // The stage animation starts together with the sound, and recording starts after both.
            updateAnim();
            if (record) balliDaku.startBalliDaku();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Deletes the folder and all it holds. */
    public void deleteDirectories(File file) {
        // Children go first, since File.delete fails on a non-empty folder; for a plain file
        // listFiles gives null and only the file is deleted.
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteDirectories(child);
        file.delete();
    }

    // ---- share

    @Override
    public void onShareOptionSelected(int i) {
        // The video option (3) needs no scene upload and goes straight to balliDaku.unhideVideo.
        if (i == 3) {
            balliDaku.unhideVideo(this);
            return;
        }
        if (Constants.TEMP_SAVED_CHARACTER.isEmpty()) {
            CommonMethods.getInstance().customToast("Pick a character first", this);
            return;
        }
        // The assignment option (4) needs a login.
        if (i == 4 && !isLoggedInWithAccount) {
            CommonMethods.getInstance().customToast("Please log in as a student first", this);
            return;
        }
        // An unchanged scene reuses the last id instead of uploading again.
        if (lastSceneId != null && !is_there_any_change_in_character) {
            shareScene(i, lastSceneId);
            return;
        }
        // The XML is built on the UI thread before the task starts, so the upload sends the scene
        // as it was when tapped.
        String xml = sceneXml();
        Constants.execute(new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return new HttpConnections().getSCID(xml);
            }

            @Override
            protected void onPostExecute(String sceneId) {
                if (sceneId == null || sceneId.trim().isEmpty()) {
                    CommonMethods.getInstance().customToast("The scene could not be saved", MainActivity.this);
                    return;
                }
                lastSceneId = sceneId.trim();
                is_there_any_change_in_character = false;
                shareScene(i, lastSceneId);
            }
        });
    }

    /**
     * Each value is HTML-escaped, and String.valueOf turns null into the text "null". Example: a
     * character named "A & B" gives <character>A &amp; B</character>.
     */
    private String sceneXml() {
        StringBuilder xml = new StringBuilder("<scene>");
        String[][] parts = {{"category", Constants.TEMP_SAVED_CATEGORY}, {"character", Constants.TEMP_SAVED_CHARACTER},
                {"background", Constants.TEMP_SAVED_BACKGROUND}, {"accessory", currentAccessory},
                {"x", Constants.CURRENT_CHAR_XPOS}, {"y", Constants.CURRENT_CHAR_YPOS}, {"eye", Constants.EYES_COLOR},
                {"mouth", Constants.MOUTHCOLOR}, {"hair", Constants.HAIRCOLOR}, {"skin", Constants.SKINCOLOR}};
        for (String[] part : parts) {
            xml.append('<').append(part[0]).append('>').append(android.text.TextUtils.htmlEncode(String.valueOf(part[1])))
                    .append("</").append(part[0]).append('>');
        }
        return xml.append("</scene>").toString();
    }

    private void shareScene(int i, String sceneId) {
        // Option 4 hands the id to the assignment dialog; otherwise i is 0, 1 or 2 and indexes
        // titles.
        if (i == 4) {
            AssignmentDialogs.getInstance().getAllAssignment(this, true, sceneId);
            return;
        }
        String[] titles = {"Share on Facebook", "Share on Twitter", "Send by e-mail"};
        Intent send = new Intent(Intent.ACTION_SEND);
        // Option 2 uses the e-mail type so that mail apps are offered in the chooser.
        send.setType(i == 2 ? "message/rfc822" : "text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, "My Voki");
        send.putExtra(Intent.EXTRA_TEXT, SCENE_LINK + sceneId);
        startActivity(Intent.createChooser(send, titles[i]));
    }

    // ---- account

    private void showLoginDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.login_dialog);
        EditText user = dialog.findViewById(R.id.et_user);
        EditText password = dialog.findViewById(R.id.et_password);
        dialog.findViewById(R.id.tv_login).setOnClickListener(v -> {
            // The device's ANDROID_ID goes along with the login; String.valueOf turns a null id
            // into "null".
            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            accountCall("login", user.getText().toString().trim(), password.getText().toString(), String.valueOf(deviceId), dialog);
        });
        dialog.show();
    }

    /** Ends the user's sessions on other devices and logs in here. */
    public void logoutFromAllDevices(String user, String password, String deviceId, Dialog dialog) {
        // Same request as login with a different action, sent with the user's credentials.
        accountCall("logoutFromAllDevices", user, password, deviceId, dialog);
    }

    private void accountCall(String action, String user, String password, String deviceId, Dialog dialog) {
        // The reply handler runs with the body: Status 0 stores session id, user name and
        // isStudent and refreshes the account UI, 2 opens the multi-login popup with the same
        // credentials, any other status shows the server's Error text, and a body that is not JSON
        // ends in the no-answer toast.
        HashMap<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("User", user);
        params.put("Password", password);
        params.put("deviceId", deviceId);
        Constants.execute(new Super_AsyncTask(this, params, Constants.LOGIN, output -> {
            try {
                JSONObject response = new JSONObject(output);
                // A missing Status counts as -1 and goes to the error branch.
                int status = response.optInt("Status", -1);
                if (status == 0) {
                    JSONObject data = response.getJSONObject("Data");
                    Constants.saveLoginShared(this, data.getString("PHPSESSID"), data.getString("User"), data.optBoolean("isStudent"));
                    dialog.dismiss();
                    onAccountChanged();
                    CommonMethods.getInstance().customToast("Logged in as " + data.getString("User"), this);
                } else if (status == 2) {
                    dialog.dismiss();
                    AssignmentDialogs.getInstance().initiateMultiLoginPopupWindow(this, user, password, deviceId);
                } else {
                    CommonMethods.getInstance().customToast(response.optString("Error"), this);
                }
            } catch (Exception e) {
                CommonMethods.getInstance().customToast("The server did not answer", this);
            }
        }, true, false));
    }

    /**
     * Clears the session. logoutOnServer: end it on the server too; sessionExpired: the server no
     * longer accepts it, so the user is told to log in again.
     */
    public void signOutFromUserAccount(boolean logoutOnServer, boolean sessionExpired) {
        // The server logout's answer is ignored; the local session is cleared at once in every
        // case.
        if (logoutOnServer) {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "logout");
            params.put("User", Constants.getLoginSharedUserName(this));
            params.put("PHPSESSID", Constants.getLoginSharedSessionId(this));
            Constants.execute(new Super_AsyncTask(this, params, Constants.LOGIN, output -> { }, false, false));
        }
        // An empty session id means logged out for every later check.
        Constants.saveLoginShared(this, "", "", false);
        onAccountChanged();
        CommonMethods.getInstance().customToast(sessionExpired ? "Your session has ended, please log in again" : "Logged out", this);
    }

    private void onAccountChanged() {
        isLoggedInWithAccount = !Constants.getLoginSharedSessionId(this).isEmpty();
        setUpRightMenu();
        // The buy marker is refreshed only once a character has been shown.
        if (currentCharacter != null) showDollar();
    }

    /** The buy marker shows while the character on the stage is locked. */
    private void showDollar() {
        // Hidden when the stage character is free, purchased or the user is logged in.
        dollarIV.setVisibility(hasAccess(Constants.TEMP_SAVED_CHARACTER) ? View.GONE : View.VISIBLE);
    }

    // ---- billing

    @Override
    public void onFail(String message) {
        CommonMethods.getInstance().customToast(message, this);
    }

    @Override
    public void onErrorWallet(String message) {
        CommonMethods.getInstance().customToast(message, this);
    }

    @Override
    public void onInAppSkuLoad(List<SkuDetails> skuDetails) {
        // Keeps the loaded SKU list, then buys the SKU whose id equals the stage character's
        // skuKey; no match gives the not-on-sale toast.
        InAppPurchaseSkuIdList.setSkuList(skuDetails);
        for (SkuDetails details : skuDetails) {
            if (details.getSku().equals(skuKey(Constants.TEMP_SAVED_CHARACTER))) {
                billingPresenetr.purchaseProduct(details);
                return;
            }
        }
        CommonMethods.getInstance().customToast("This character is not on sale", this);
    }

    @Override
    public void onPurchaseSuccess(BillingResult billingResult) {
        // Stored under the key hasAccess looks up, so the character unlocks at once.
        MySharedPreferences.getInstance().savePurchasedCharacter(this, skuKey(Constants.TEMP_SAVED_CHARACTER));
        dollarIV.setVisibility(View.GONE);
        new AlreadypurchasedPopUp(this, "Thank you! The character is yours now.").show();
    }

    /** Purchases are consumed and recorded by character, so no token is kept. */
    @Override
    public void updatePurchasedToken(String token) {
    }
}
