/*
 * Keeps one process-wide registry of open SQLite databases keyed by file name, and opens a default
 * database when the singleton is first built.
 */
package com.syrafen.kopu.sc.clean.comm.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据库工具
 */
public class DatabaseManager {
    private Map databases;
    private Context context;
    private static DatabaseManager instance = null;
    private static String defaultDbName = StringDecoder.decode("");
    public static String dbDirectory = "";

    /**
     * The first Context passed is kept for the life of the singleton, and later arguments are
     * ignored.
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
        return instance;
    }

    public DatabaseManager(Context context) {
        this.databases = new HashMap();
        this.context = context;
        // The default database is opened at version 1 as soon as the manager exists.
        openDatabase(this.context, defaultDbName, 1);
    }

    /**
     * Returns null for any name that was never opened or failed to open.
     */
    public final SQLiteDatabase getDatabase(String dbName) {
        if (this.databases.get(dbName) != null) {
            return (SQLiteDatabase) this.databases.get(dbName);
        }
        return null;
    }

    /**
     * Building the helper sets dbDirectory, which the file check needs. An existing file is opened
     * directly, and a missing one is created through the helper, which runs onCreate. Any failure
     * leaves the map unchanged, and a repeated name replaces the earlier entry.
     */
    public final void openDatabase(Context context, String dbName, int dbVersion) {
        DatabaseHelper helper = new DatabaseHelper(this, context, dbName, dbVersion);
        SQLiteDatabase db = null;
        try {
            File dbFile = new File(dbDirectory + dbName);
            if (dbFile.exists()) {
                db = helper.openDatabaseAt(dbName);
            } else {
                db = helper.getWritableDatabase();
            }
        } catch (Exception e) {
        }
        if (db != null) {
            this.databases.put(dbName, db);
        }
    }
}
