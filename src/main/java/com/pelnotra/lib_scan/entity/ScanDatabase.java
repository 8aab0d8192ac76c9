/*
 * Keeps one helper for lib_scan.db. init builds it with the application context and replaces it
 * only when that context differs. insert writes rows through it, and the first write creates both
 * tables via onCreate.
 */
package com.pelnotra.lib_scan.entity;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SQLite store behind {@link IdResult#save()} and {@link OcrRecord#save()}. It is opened with
 * the application context that {@code BDScan.init} hands over at start-up.
 */
public class ScanDatabase extends SQLiteOpenHelper {
    public static final String NAME = "lib_scan.db";
    private static ScanDatabase instance;

    /**
     * Kept only so init can tell whether the cached helper belongs to the same application
     * context.
     */
    private final Context context;

    private ScanDatabase(Context context) {
        super(context, NAME, null, 1);
        this.context = context;
    }

    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        // Repeat calls with the same application context leave the existing helper as it is.
        if (instance == null || instance.context != app) {
            if (instance != null) {
                instance.close();
            }
            instance = new ScanDatabase(app);
        }
    }

    /** Inserts one row; returns whether it was written. */
    static synchronized boolean insert(String table, ContentValues values) {
        // SQLiteDatabase.insert returns -1 on failure, so false means no row was written; instance
        // is null before init.
        return instance.getWritableDatabase().insert(table, null, values) != -1;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE id_result (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, gender TEXT,"
                + " ethnic TEXT, birthday TEXT, address TEXT, id_number TEXT, issue_authority TEXT,"
                + " expiry_date TEXT, front_img TEXT, back_img TEXT, create_date TEXT)");
        db.execSQL("CREATE TABLE ocr_record (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, type INTEGER,"
                + " img_path TEXT, img_path2 TEXT, create_date TEXT)");
    }

    /**
     * The constructor passes schema version 1, so this runs only if that number is raised.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
