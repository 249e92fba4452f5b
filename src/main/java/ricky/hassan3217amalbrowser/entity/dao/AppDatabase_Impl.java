/*
 * Implements AppDatabase the way Room's generated code does. createOpenHelper gives the open
 * helper a version 1 schema that creates the History and WebSite tables. The invalidation tracker
 * watches both tables. The two DAO getters each build their DAO on first use and return the same
 * instance afterwards.
 */
package ricky.hassan3217amalbrowser.entity.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.history.db.HistoryDao;
import app.history.db.HistoryDao_Impl;
import app.history.db.WebSiteDao_Impl;

public final class AppDatabase_Impl extends AppDatabase {

    public volatile HistoryDao historyDao;
    public volatile WebSiteDao_Impl webSiteDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) marks schema version 1. The same hash string is passed as both the identity
        // and the legacy hash, and it is also written to Room's master table when the tables are
        // created, so Room can compare the stored schema against this one when it opens the file.
        final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `History` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `url` TEXT, `time` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `WebSite` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `siteName` TEXT, `siteUrl` TEXT, `img` INTEGER NOT NULL)");
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL(RoomMasterTable.createInsertQuery("ef942c3b7bb402a9912a35793f1ec231"));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `History`");
                db.execSQL("DROP TABLE IF EXISTS `WebSite`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The open database is stored in mDatabase before the invalidation tracker is set
                // up on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, "ef942c3b7bb402a9912a35793f1ec231", "ef942c3b7bb402a9912a35793f1ec231");
        final SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // These names must match the tables that createAllTables creates, or writes to a table
        // would not notify its observers.
        return new InvalidationTracker(this, "History", "WebSite");
    }

    @Override
    public void clearAllTables() {
        // Both deletes run in one transaction. If either statement throws, endTransaction runs
        // without setTransactionSuccessful, so neither table is cleared.
        assertNotMainThread();
        final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `History`");
            db.execSQL("DELETE FROM `WebSite`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public HistoryDao historyDao() {
        // Double-checked locking on the volatile field means that threads racing on the first call
        // build only one HistoryDao_Impl. Calls after the field is set skip the lock.
        if (historyDao == null) {
            synchronized (this) {
                if (historyDao == null) {
                    historyDao = new HistoryDao_Impl(this);
                }
            }
        }
        return historyDao;
    }

    @Override
    public WebSiteDao_Impl webSiteDao() {
        // Same lazy, locked creation as historyDao, giving one WebSiteDao_Impl per database.
        if (webSiteDao == null) {
            synchronized (this) {
                if (webSiteDao == null) {
                    webSiteDao = new WebSiteDao_Impl(this);
                }
            }
        }
        return webSiteDao;
    }
}
