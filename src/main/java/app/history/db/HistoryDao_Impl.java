/*
 * Reads and writes History rows through a Room database. The constructor builds an insertion
 * adapter that maps a HistoryEntry onto the four INSERT placeholders in column order. insert runs
 * that adapter inside a transaction and returns the new row id. all reads every row back into
 * fresh HistoryEntry objects, newest first.
 */
package app.history.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class HistoryDao_Impl implements HistoryDao {

    public final RoomDatabase database;
    public final EntityInsertionAdapter<HistoryEntry> insertionAdapter;

    public HistoryDao_Impl(RoomDatabase database) {
        this.database = database;
        // A null id, title or url is bound as SQL NULL, while time is a primitive and is always
        // bound as a number. Placeholder indexes 1 to 4 must follow the column order in
        // createQuery.
        this.insertionAdapter = new EntityInsertionAdapter<HistoryEntry>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `History` (`id`,`title`,`url`,`time`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, HistoryEntry value) {
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.id);
                }
                if (value.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.title);
                }
                if (value.url == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.url);
                }
                statement.bindLong(4, value.time);
            }
        };
    }

    @Override
    public long insert(HistoryEntry value) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        // If the insert throws, for example when OR ABORT meets a constraint,
        // setTransactionSuccessful is skipped and endTransaction in finally rolls the write back.
        try {
            long id = insertionAdapter.insertAndReturnId(value);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<HistoryEntry> all() {
        List<HistoryEntry> entries = new ArrayList<>();
        // Ties on time go to the higher id first: rows (id 1, time 5), (id 2, time 5) and (id 3,
        // time 9) come back as 3, 2, 1. The cursor closes even if a column lookup throws.
        try (Cursor cursor = database.query("SELECT * FROM `History` ORDER BY `time` DESC, `id` DESC", null)) {
            while (cursor.moveToNext()) {
                HistoryEntry entry = new HistoryEntry();
                entry.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                entry.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                entry.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
                entry.time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
                entries.add(entry);
            }
        }
        return entries;
    }
}
