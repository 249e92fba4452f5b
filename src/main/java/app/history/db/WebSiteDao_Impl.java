/*
 * Reads and writes WebSite rows through a Room database. An insertion adapter binds id, siteName,
 * siteUrl and img to the four INSERT placeholders. insert writes any number of sites in one
 * transaction, and all rebuilds WebSite objects from a cursor. Both methods exist only on this
 * class, since WebSiteDao declares none.
 */
package app.history.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class WebSiteDao_Impl implements WebSiteDao {

    public final RoomDatabase database;
    public final EntityInsertionAdapter<WebSite> insertionAdapter;

    public WebSiteDao_Impl(RoomDatabase database) {
        this.database = database;
        // A null id, siteName or siteUrl becomes SQL NULL, and img is widened to a long for
        // binding. Placeholder indexes must follow the column order in createQuery.
        this.insertionAdapter = new EntityInsertionAdapter<WebSite>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, WebSite value) {
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.id);
                }
                if (value.siteName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.siteName);
                }
                if (value.siteUrl == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.siteUrl);
                }
                statement.bindLong(4, value.img);
            }

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `WebSite` (`id`,`siteName`,`siteUrl`,`img`) VALUES (?,?,?,?)";
            }
        };
    }

    public void insert(WebSite... values) {
        // Room's assertNotMainThread rejects a main-thread call unless the database allows
        // main-thread queries, so callers run this off the main thread.
        database.assertNotMainThread();
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The adapter binds and inserts every value through one statement, which it hands back
            // even if an insert throws. An empty values array runs no insert but still marks the
            // transaction successful.
            insertionAdapter.insert(values);
            // A throw from the adapter skips this line, so endTransaction rolls back every site in
            // the batch, not just the one that failed.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Every saved site, in the order they were inserted. */
    public List<WebSite> all() {
        List<WebSite> sites = new ArrayList<>();
        // Rows are sorted by ascending id, and each one is passed straight to the WebSite
        // constructor in column order. The cursor closes when the block exits.
        try (Cursor cursor = database.query("SELECT * FROM `WebSite` ORDER BY `id`", null)) {
            while (cursor.moveToNext()) {
                sites.add(new WebSite(cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("siteName")),
                        cursor.getString(cursor.getColumnIndexOrThrow("siteUrl")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("img"))));
            }
        }
        return sites;
    }
}
