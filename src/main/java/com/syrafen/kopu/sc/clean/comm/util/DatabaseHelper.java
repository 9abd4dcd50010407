/*
 * Creates and opens the app's SQLite databases for DatabaseManager, running fixed SQL statements
 * when a database file is created or upgraded.
 */
package com.syrafen.kopu.sc.clean.comm.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syrafen.kopu.sc.clean.ads.calsiusal.config.StringDecoder;

/**
 * 数据库工具帮助类
 */

public class DatabaseHelper extends SQLiteOpenHelper {
    public int currentVersion;
    public DatabaseManager manager;

    /**
     * Also sets the shared DatabaseManager.dbDirectory from the app data directory, which
     * DatabaseManager reads right after building this helper, so the helper must exist before any
     * path check.
     */
    public DatabaseHelper(DatabaseManager manager, Context context, String dbName, int dbVersion) {
        super(context, dbName, null, dbVersion);
        this.manager = manager;
        this.currentVersion = -1;
        DatabaseManager.dbDirectory = context.getApplicationInfo().dataDir + StringDecoder.decode("");
    }

    /**
     * Opens an existing file read-write (flags 0) without the helper, so onCreate and onUpgrade do
     * not run for it.
     */
    public final synchronized SQLiteDatabase openDatabaseAt(String dbName) {
        return SQLiteDatabase.openDatabase(DatabaseManager.dbDirectory + dbName, null, 0);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(StringDecoder.decode(""));
        db.execSQL(StringDecoder.decode(""));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(StringDecoder.decode(""));
        db.execSQL(StringDecoder.decode(""));
        db.execSQL(StringDecoder.decode(""));
    }
}
