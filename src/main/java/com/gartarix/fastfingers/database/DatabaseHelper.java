/*
 * Stores one row per finished training round in a single SQLite table and reports the highest
 * score stored. The framework's open helper runs onCreate the first time a database handle is
 * requested, so createTraining and getBestScore can be called in any order.
 */
package com.gartarix.fastfingers.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the score of every finished training round.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "fastfingers.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_TRAINING = "training";
    private static final String KEY_ID = "id";
    private static final String KEY_SCORE = "score";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT gives each round its own id, and the score column rejects NULL, so every
        // stored round carries a number.
        db.execSQL("CREATE TABLE " + TABLE_TRAINING + " (" + KEY_ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_SCORE + " INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void createTraining(int score) {
        ContentValues values = new ContentValues();
        values.put(KEY_SCORE, score);
        getWritableDatabase().insert(TABLE_TRAINING, null, values);
    }

    /**
     * The highest score stored, or 0 before any round has been stored.
     */
    public int getBestScore() {
        // MAX returns a single row even when the table is empty, holding NULL in that case, so the
        // 0 fallback covers only a cursor that has no row.
        Cursor c = getReadableDatabase().rawQuery(
                "SELECT MAX(" + KEY_SCORE + ") FROM " + TABLE_TRAINING, null);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }
}
