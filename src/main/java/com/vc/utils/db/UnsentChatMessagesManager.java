/*
 * Stores chat messages that have not yet been delivered in one SQLite table whose rows hold an
 * integer id, a peer id and the message text. SQLiteOpenHelper runs onCreate the first time the
 * database is opened. Callers then insert rows, read them all back, or delete one by id. The three
 * row methods are synchronized on the manager, so calls on one instance run one at a time. When
 * the version changes, the whole database file is deleted rather than migrated.
 */
package com.vc.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;

import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class UnsentChatMessagesManager extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "unsentMessagesManager";
    private static final String TABLE_UNSENT_MESSAGES = "unsentMessages";

    private static final String KEY_ID = "id";
    private static final String KEY_PEER = "peerId";
    private static final String KEY_MSG = "message";

    public UnsentChatMessagesManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order id, peerId, message must stay as it is, because getAllUnsentMessages
        // uses SELECT * and reads the columns by index 0, 1 and 2.
        String CREATE_TITLES_TABLE = "CREATE TABLE " + TABLE_UNSENT_MESSAGES + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_PEER + " TEXT," + KEY_MSG +" TEXT" + ")";
        db.execSQL(CREATE_TITLES_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            // Removing the file drops every pending message; nothing is carried over to the new
            // version.
            deleteDataBase();
            new UnsentChatMessagesManager(VCEngine.appInfo().getAppCtx());
        }
    }

    public synchronized void addUnsentMessage(UnsentMessage unsentMessage) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_PEER, unsentMessage.getPeerId());
        values.put(KEY_MSG, unsentMessage.getMessage());
        // The caller's id becomes the INTEGER PRIMARY KEY, so inserting an id that already exists
        // makes insert return -1 instead of throwing, and the row is not added.
        values.put(KEY_ID, unsentMessage.getId());

        db.insert(TABLE_UNSENT_MESSAGES, null, values);
        db.close();
    }

    public synchronized List<UnsentMessage> getAllUnsentMessages() {
        List<UnsentMessage> unsentList = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_UNSENT_MESSAGES;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst is false for an empty table, so the method returns an empty list, never
        // null.
        if (cursor.moveToFirst()) {
            do {
                // The id was stored as an INTEGER; it is read back as a string and parsed.
                UnsentMessage ut = new UnsentMessage(Integer.parseInt(cursor.getString(0)), cursor.getString(1), cursor.getString(2));
                unsentList.add(ut);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return unsentList;
    }

    public synchronized void deleteUnsentMessage(UnsentMessage unsentMessage) {
        try (SQLiteDatabase db = this.getWritableDatabase()) {
            // Only the row with a matching id is removed; an id that is not stored deletes
            // nothing. The try-with-resources closes the database afterwards.
            db.delete(TABLE_UNSENT_MESSAGES, KEY_ID + " = ?", new String[] {String.valueOf(unsentMessage.getId())});
        } catch (SQLiteReadOnlyDatabaseException | SQLiteDiskIOException e) {
            AppLogger.printStackTraceI(e);
        }
    }

    public void deleteDataBase() {
        try {
            // Deletes the database by name through the application context; any exception is
            // logged and swallowed.
            VCEngine.appInfo().getAppCtx().deleteDatabase(DATABASE_NAME);
        } catch (Exception e) {
            AppLogger.printStackTraceI(e);
        }
    }
}
