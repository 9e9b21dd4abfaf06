/*
 * Stores saved characters, a language list and per-language character voices in a local SQLite
 * database with three tables. Each public method opens a writable handle, does one insert, delete
 * or full-table read, and then closes the handle, so no connection is held between calls. Insert
 * methods report success as a boolean, and read methods copy rows into maps or model objects
 * before returning. Table creation and upgrade run automatically the first time a handle is
 * opened.
 */
package com.ixlabex.android.voki.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixlabex.android.voki.Modal.CharLanguageModel;
import com.ixlabex.android.voki.Modal.LanguageModel;

import java.util.ArrayList;
import java.util.HashMap;

public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * File name of the database on the device; onCreate runs only when no file with this name
     * exists yet.
     */
    private static final String DATABASE_NAME = "saved character";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on the next open, which discards every
     * stored row.
     */
    public static final int DATABASE_VERSION = 1;
    /**
     * Integer primary key in all three tables; fetchId returns it and deleteCharacter matches
     * against it.
     */
    public static final String COLUMN_ID = "id";
    public static final String TIMESTAMP = "timestamp";

    //characters table
    public static final String CHARACTERS_DATA = "characters_saved";
    /**
     * The CREATE statements in onCreate spell column names out literally, so each constant's value
     * must stay identical to its literal, spelling included, or inserts and getColumnIndex lookups
     * stop finding the column.
     */
    public static final String CHAR_DATA = "cahr_data";
    public static final String CHAR_IMG = "char_image";

    //language table
    public static final String LANGUAGE_TABLE = "language_table";
    public static final String LANGUAGE_NAME = "language_name";
    public static final String LANGUAGE_ID = "language_id";

    //character language table table
    public static final String CHAR_LANGUAGE_TABLE = "char_language_table";
    public static final String CHARACTER_NAME = "char_name";
    public static final String VOICE_ID = "voice_id";
    public static final String ENGINE_ID = "engine_id";

    /**
     * None of these names is a column in any table that onCreate builds, so they cannot be used
     * with this class's inserts or queries unless the schema changes.
     */
    public static final String CHARACTER_BACKGROUND = "char_back";
    public static final String CHARACTER_CATEGORY = "char_cat";
    public static final String CHARACTER_URL = "character_url";
    public static final String CHAR_DEFAULT_POS = "char_default_position";
    public static final String CHAR_IMAGE_ICON = "char_image_icon";
    public static final String CHAR_X_POSITION = "char_x_pos";
    public static final String CHAR_Y_POSITION = "char_y_pos";
    public static final String EYES_COLOR = "eye_color";
    public static final String HAIRCOLOR = "hair_color";
    public static final String MOUTHCOLOR = "mouth_color";
    public static final String SKINCOLOR = "skincolor";


    /**
     * Nothing is opened here; the file and tables are created on the first getWritableDatabase
     * call.
     */
    public DatabaseHandler(Context applicationcontext) {
        super(applicationcontext, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Each id is INTEGER PRIMARY KEY, so SQLite fills it with the next rowid when an insert leaves
     * it out, as every insert method here does. The tables are created without IF NOT EXISTS, so
     * this must only run against an empty database.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        String CREATE_CHARACTER_TABLE = "CREATE TABLE characters_saved(id INTEGER PRIMARY KEY, cahr_data TEXT, char_image TEXT)";
        Log.e("CREATE_CHARACTER_TABLE", "" + CREATE_CHARACTER_TABLE);
        database.execSQL(CREATE_CHARACTER_TABLE);


        String CREATE_LANGUAGE_TABLE = "CREATE TABLE language_table(id INTEGER PRIMARY KEY, language_name TEXT, language_id TEXT)";

        //table for languages
        database.execSQL(CREATE_LANGUAGE_TABLE);

        String CREATE_CHARCTER_AND_LANGUGE_TABLE = "CREATE TABLE char_language_table(id INTEGER PRIMARY KEY, language_id TEXT, char_name TEXT, voice_id TEXT, engine_id TEXT)";
        database.execSQL(CREATE_CHARCTER_AND_LANGUGE_TABLE);
    }

    /**
     * Tables are dropped first because onCreate's CREATE statements would fail on tables that
     * still exist. Every upgrade therefore loses all stored rows, and oldVersion and newVersion
     * are never consulted.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
                          final int newVersion) {
        // Drop Older Table if Existed
        final String DROP_TABLE = "DROP TABLE IF EXISTS " + CHARACTERS_DATA;
        final String LANGUAGE_DROP_TABLE = "DROP TABLE IF EXISTS " + LANGUAGE_TABLE;
        final String CHARACTER_AND_LANGUAGE_DROP_TABLE = "DROP TABLE IF EXISTS " + CHAR_LANGUAGE_TABLE;
        db.execSQL(DROP_TABLE);
        db.execSQL(LANGUAGE_DROP_TABLE);
        db.execSQL(CHARACTER_AND_LANGUAGE_DROP_TABLE);

        // Create tables again
        onCreate(db);
    }

    //method to insert characters data
    public boolean insertCharacter(String charcter_data, String character_image) {
        // SQLiteDatabase.insert returns the new rowid, or -1 on failure instead of throwing, and
        // the boolean mirrors that. For example, the first insert into an empty table returns 1,
        // so this method returns true.
        long result = 0;
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(CHAR_DATA, charcter_data);
        contentValues.put(CHAR_IMG, character_image);

        result = database.insert(CHARACTERS_DATA, null, contentValues);
        database.close();
        if (result != -1) {
            Log.d("character_inserted", "Inserted Successfully");
            return true;
        }
        return false;
    }

    /**
     * The id is bound to the ? placeholder rather than spliced into the SQL. Because the id column
     * has INTEGER affinity, a text argument "3" is compared as the number 3 and removes the row
     * that fetchId reported as "3". An id that matches nothing deletes nothing and raises no
     * error.
     */
    public void deleteCharacter(String id) {

        // Concatenation turns a null id into the text "null", which matches no row.
        String charId = "" + id;
        SQLiteDatabase database = this.getWritableDatabase();
        String logicalExpression = "id=?";
        String query = "delete from " + CHARACTERS_DATA + " where " + logicalExpression;
        Log.e("queryquery", "" + query);
        database.execSQL(query, new Object[]{charId});
        database.close();
    }

    /**
     * There is no uniqueness constraint here, so inserting the same pair twice stores two rows,
     * and getAllSavedLanguages then returns both.
     */
    public boolean insertLanguage(String language_name, String language_id) {
        long result = 0;
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(LANGUAGE_NAME, language_name);
        contentValues.put(LANGUAGE_ID, language_id);

        result = database.insert(LANGUAGE_TABLE, null, contentValues);
        database.close();
        if (result != -1) {
            Log.d("language_inserted", "Inserted Successfully");
            return true;
        }
        return false;
    }

    /**
     * language_id is stored as TEXT, and getAllCharLanguages later filters on exact text, so both
     * calls must use the same string form.
     */
    public boolean insertCharLanguage(String language_id, String char_name, String voice_id, String engine_id) {
        long result = 0;
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(LANGUAGE_ID, language_id);
        contentValues.put(CHARACTER_NAME, char_name);
        contentValues.put(VOICE_ID, voice_id);
        contentValues.put(ENGINE_ID, engine_id);

        result = database.insert(CHAR_LANGUAGE_TABLE, null, contentValues);
        database.close();
        if (result != -1) {
            Log.d("language_inserted", "Inserted Successfully");
            return true;
        }
        return false;
    }

    /**
     * Each row becomes a map keyed by the column names char_image and cahr_data. The id is left
     * out, and with no ORDER BY the row order is whatever SQLite returns.
     */
    public ArrayList<HashMap<String, String>> getAllSavedCharacters() {
        ArrayList<HashMap<String, String>> charactersArrayList = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM " + CHARACTERS_DATA, null);
        // moveToFirst is false on an empty table, which skips the loop and returns an empty list
        // rather than null.
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> characterMap = new HashMap<String, String>();
                characterMap.put(CHAR_IMG, cursor.getString(cursor.getColumnIndex(CHAR_IMG)));
                characterMap.put(CHAR_DATA, cursor.getString(cursor.getColumnIndex(CHAR_DATA)));
                charactersArrayList.add(characterMap);
                Log.d("fetch_data", "" + charactersArrayList);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return charactersArrayList;
    }

    /**
     * getString gives the integer id as decimal text, e.g. rowid 7 becomes "7", which is the form
     * deleteCharacter accepts.
     */
    public ArrayList<String> fetchId() {
        ArrayList<String> idArrayList = new ArrayList<String>();
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM " + CHARACTERS_DATA, null);
        if (cursor.moveToFirst()) {
            do {
                idArrayList.add(cursor.getString(cursor.getColumnIndex(COLUMN_ID)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return idArrayList;
    }

    public ArrayList<LanguageModel> getAllSavedLanguages() {
        ArrayList<LanguageModel> languageArrayList = new ArrayList<LanguageModel>();
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM " + LANGUAGE_TABLE, null);
        if (cursor.moveToFirst()) {
            do {
                LanguageModel model = new LanguageModel();
                model.setLanguageName(cursor.getString(cursor.getColumnIndex(LANGUAGE_NAME)));
                model.setLanguageId(cursor.getString(cursor.getColumnIndex(LANGUAGE_ID)));
                languageArrayList.add(model);
                Log.d("fetch_data", "" + languageArrayList);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return languageArrayList;
    }

    /**
     * Returns every row of char_language_table for all languages; getAllCharLanguages is the
     * filtered variant.
     */
    public ArrayList<CharLanguageModel> getAllLanguages() {
        ArrayList<CharLanguageModel> charLanguageArrayList = new ArrayList<CharLanguageModel>();
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM " + CHAR_LANGUAGE_TABLE, null);
        if (cursor.moveToFirst()) {
            do {
                CharLanguageModel model = new CharLanguageModel();
                model.setLangId(cursor.getString(cursor.getColumnIndex(LANGUAGE_ID)));
                model.setCharName(cursor.getString(cursor.getColumnIndex(CHARACTER_NAME)));
                model.setVoiceId(cursor.getString(cursor.getColumnIndex(VOICE_ID)));
                model.setEngineId(cursor.getString(cursor.getColumnIndex(ENGINE_ID)));
                charLanguageArrayList.add(model);
                Log.d("fetch_data", "" + charLanguageArrayList);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return charLanguageArrayList;
    }

    /**
     * Returns only rows whose language_id text equals langId, e.g. "1" selects rows inserted with
     * "1" but not those inserted with "01".
     */
    public ArrayList<CharLanguageModel> getAllCharLanguages(String langId) {
        ArrayList<CharLanguageModel> charLanguageArrayList = new ArrayList<CharLanguageModel>();
        SQLiteDatabase database = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + CHAR_LANGUAGE_TABLE + " WHERE " + LANGUAGE_ID + "=?";
        // String.valueOf turns a null langId into the text "null", so the bind argument is never
        // null and the query matches only rows that store that text.
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(langId)});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    CharLanguageModel model = new CharLanguageModel();
                    model.setLangId(cursor.getString(cursor.getColumnIndex(LANGUAGE_ID)));
                    model.setCharName(cursor.getString(cursor.getColumnIndex(CHARACTER_NAME)));
                    model.setVoiceId(cursor.getString(cursor.getColumnIndex(VOICE_ID)));
                    model.setEngineId(cursor.getString(cursor.getColumnIndex(ENGINE_ID)));
                    charLanguageArrayList.add(model);
                    Log.d("fetch_data", "" + charLanguageArrayList);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        database.close();
        return charLanguageArrayList;
    }
}
