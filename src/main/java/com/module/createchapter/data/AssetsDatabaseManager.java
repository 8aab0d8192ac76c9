/*
 * A single shared instance, made by initManager, caches one open read-only SQLiteDatabase per
 * path. getAssetsDatabase first copies the asset into the database directory if it is absent, then
 * goes through the same cache.
 */
package com.module.createchapter.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens the module's SQLite files and keeps them open: a file by its absolute path, or a database
 * shipped in assets, copied once into the app's database directory.
 */
public class AssetsDatabaseManager {
    /**
     * Null until initManager runs, and getManager returns that null.
     */
    private static AssetsDatabaseManager manager;
    private final Map<String, SQLiteDatabase> databases = new HashMap<>();
    private Context context;

    public static void initManager(Context context) {
        if (manager == null) {
            manager = new AssetsDatabaseManager();
        }
        // Replaced on every call; the application context avoids holding an Activity.
        manager.context = context.getApplicationContext();
    }

    public static AssetsDatabaseManager getManager() {
        return manager;
    }

    public synchronized SQLiteDatabase getDatabase(String path) {
        SQLiteDatabase db = databases.get(path);
        // A cached database that has since been closed is reopened, and the new one replaces its
        // entry.
        if (db == null || !db.isOpen()) {
            db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
            databases.put(path, db);
        }
        return db;
    }

    public synchronized SQLiteDatabase getAssetsDatabase(String name) {
        File file = context.getDatabasePath(name);
        // An existing copy is reused as it is, even if the asset has changed.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(name);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } catch (IOException e) {
                // Removes the partial copy so the next call retries the copy instead of opening a
                // broken file; the caller gets null.
                file.delete();
                return null;
            }
        }
        return getDatabase(file.getAbsolutePath());
    }
}
