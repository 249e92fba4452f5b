package app.history.db;

import d.q.g_2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class WebSiteDao_Impl implements WebSiteDao {

    public final g_2 database;
    public final d.q.b_2<WebSite> insertionAdapter;

    public WebSiteDao_Impl(g_2 database) {
        this.database = database;
        this.insertionAdapter = new d.q.b_2<WebSite>(database) {
            @Override
            public void a(d.s.a.f.f_2 statement, WebSite value) {
                if (value.id == null) {
                    statement.d.bindNull(1);
                } else {
                    statement.d.bindLong(1, value.id);
                }
                if (value.siteName == null) {
                    statement.d.bindNull(2);
                } else {
                    statement.d.bindString(2, value.siteName);
                }
                if (value.siteUrl == null) {
                    statement.d.bindNull(3);
                } else {
                    statement.d.bindString(3, value.siteUrl);
                }
                statement.d.bindLong(4, value.img);
            }

            @Override
            public String c() {
                return "INSERT OR ABORT INTO `WebSite` (`id`,`siteName`,`siteUrl`,`img`) VALUES (?,?,?,?)";
            }
        };
    }

    /**
     * All values go through one transaction, which is marked successful only after every value was
     * inserted; an exception skips that step.
     */
    public void insert(WebSite... values) {
        database.b();
        database.a();
        d.s.a.b_2 writableDatabase = database.c.b();
        database.d_4.d(writableDatabase);
        ((d.s.a.f.a) writableDatabase).d.beginTransaction();
        try {
            insertionAdapter.b.a();
            AtomicBoolean lock = insertionAdapter.a;
            // compareAndSet flips the shared flag from false to true for only one caller at a
            // time; that result is passed to d.
            d.s.a.f.f_2 statement = insertionAdapter.d(lock.compareAndSet(false, true));
            try {
                // An empty values array runs no insert but still marks the transaction successful.
                for (WebSite value : values) {
                    insertionAdapter.a(statement, value);
                    statement.e.executeInsert();
                }
            } finally {
                // The statement is handed back even if an insert throws.
                insertionAdapter.e(statement);
            }
            ((d.s.a.f.a) database.c.b()).d.setTransactionSuccessful();
        } finally {
            database.e();
        }
    }
}
