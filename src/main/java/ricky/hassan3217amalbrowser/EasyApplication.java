/*
 * Builds the Room database easy_browser.db in the application's onCreate and keeps it in a field
 * that activities read through the application object.
 */
package ricky.hassan3217amalbrowser;

import android.app.Application;

import androidx.room.Room;

import ricky.hassan3217amalbrowser.entity.dao.AppDatabase;

public class EasyApplication extends Application {

    public AppDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();
        database = Room.databaseBuilder(this, AppDatabase.class, "easy_browser.db").build();
    }
}
