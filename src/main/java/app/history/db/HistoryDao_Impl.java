package app.history.db;

import d.q.g_2;

public final class HistoryDao_Impl implements HistoryDao {

    public final g_2 database;
    public final d.q.b_2<HistoryEntry> insertionAdapter;

    public HistoryDao_Impl(g_2 database) {
        this.database = database;
        this.insertionAdapter = new d.q.b_2<HistoryEntry>(database) {
            @Override
            public String c() {
                // With OR ABORT, a row that breaks a constraint aborts the statement instead of
                // replacing an existing row.
                return "INSERT OR ABORT INTO `History` (`id`,`title`,`url`,`time`) VALUES (?,?,?,?)";
            }

            @Override
            public void a(d.s.a.f.f_2 statement, HistoryEntry value) {
                // Parameters are 1-based and follow the column order above; a null id, title or
                // url binds as NULL, and time is always bound.
                if (value.id == null) {
                    statement.d.bindNull(1);
                } else {
                    statement.d.bindLong(1, value.id);
                }
                if (value.title == null) {
                    statement.d.bindNull(2);
                } else {
                    statement.d.bindString(2, value.title);
                }
                if (value.url == null) {
                    statement.d.bindNull(3);
                } else {
                    statement.d.bindString(3, value.url);
                }
                statement.d.bindLong(4, value.time);
            }
        };
    }

}
