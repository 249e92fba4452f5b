package ricky.hassan3217amalbrowser.entity.dao;

import androidx.room.RoomDatabase;

import app.history.db.HistoryDao;
import app.history.db.WebSiteDao_Impl;

/**
 * The app's Room database, with the tables History and WebSite; Room builds AppDatabase_Impl.
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract HistoryDao historyDao();

    public abstract WebSiteDao_Impl webSiteDao();
}
