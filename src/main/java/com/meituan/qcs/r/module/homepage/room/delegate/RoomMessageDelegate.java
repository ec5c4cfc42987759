/*
 * Stores message entries in an SQLite table through an open helper, which creates the database
 * file on first access. insert writes each entry as a row keyed by its id, and queryAll reads
 * every row back into new MessageEntry objects ordered by the time column.
 */
package com.meituan.qcs.r.module.homepage.room.delegate;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.qcs.r.module.homepage.room.entry.MessageEntry;
import com.meituan.qcs.r.module.homepage.room.repository.local.MessageRepository;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the workbench messages in the app's database, one row per message id, oldest first.
 */
public class RoomMessageDelegate implements MessageRepository {

    private static final String TABLE = "workbench_message";

    private final SQLiteOpenHelper helper;

    public RoomMessageDelegate() {
        Context context = AppContextHolder.context;
        // Version 1 of the database file; onCreate runs only when the file is first created,
        // making msgId the table's primary key.
        helper = new SQLiteOpenHelper(context, "homepage_message.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (msgId TEXT PRIMARY KEY, time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    @Override
    public void insert(MessageEntry[] entries) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (MessageEntry entry : entries) {
            ContentValues values = new ContentValues();
            values.put("msgId", entry.msgId);
            values.put("time", entry.time);
            // CONFLICT_REPLACE makes a repeated msgId overwrite the old row, so inserting ("a", 5)
            // and then ("a", 9) leaves one row with time 9; an empty array writes nothing.
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    @Override
    public List<MessageEntry> queryAll() {
        List<MessageEntry> entries = new ArrayList<>();
        // Rows come back in ascending time order, and try-with-resources closes the cursor even if
        // a read throws; an empty table gives an empty list, never null.
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"msgId", "time"},
                null, null, null, null, "time")) {
            while (cursor.moveToNext()) {
                // Column 0 is msgId and column 1 is time, following the projection order above.
                entries.add(new MessageEntry(cursor.getString(0), cursor.getLong(1)));
            }
        }
        return entries;
    }
}
