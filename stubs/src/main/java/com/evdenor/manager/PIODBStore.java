// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/** SQLite store for message-center messages and their form links. */
class PIODBStore extends SQLiteOpenHelper {
    private static PIODBStore instance;

    private PIODBStore(Context context) { super(context, "evdenor.db", null, 1); }

    public static synchronized PIODBStore getInstance(Context context) {
        if (instance == null) instance = new PIODBStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS InboxMessage (id TEXT PRIMARY KEY, icon_url TEXT, richmessage_url TEXT, subject TEXT,"
                + " expiry_ts TEXT, deeplink_url TEXT, richmessage_html TEXT, sent_ts TEXT, message TEXT, message_center_name TEXT,"
                + " device_id TEXT, user_id TEXT, expiry_datetime TEXT, fetch_datetime TEXT, custom_key_value_pairs TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS FormLink (messageID TEXT PRIMARY KEY, form_link TEXT, expiry_datetime TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }

    public static void closeCursor(Cursor cursor) { if (cursor != null && !cursor.isClosed()) cursor.close(); }

    public synchronized void execSQL(String table, String sql) {
        try { getWritableDatabase().execSQL(sql); } catch (RuntimeException e) { PIOLogger.v("PIODBS eS " + table + " " + e.getMessage()); }
    }

    public synchronized void clearTable(String table) { execSQL(table, "DELETE FROM " + table); }

    public synchronized long insertOrReplace(String table, ContentValues values) {
        return getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized ArrayList<ContentValues> queryRows(String sql) {
        ArrayList<ContentValues> rows = new ArrayList<>();
        Cursor c = null;
        try {
            c = getReadableDatabase().rawQuery(sql, null);
            while (c.moveToNext()) {
                ContentValues v = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(c, v);
                rows.add(v);
            }
        } catch (RuntimeException e) {
            PIOLogger.v("PIODBS qR " + e.getMessage());
        } finally {
            closeCursor(c);
        }
        return rows;
    }
}
