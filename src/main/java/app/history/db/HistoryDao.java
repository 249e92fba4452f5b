package app.history.db;

import java.util.List;

/**
 * The visited pages; HistoryDao_Impl runs each call on the caller's thread, which must not be the
 * main one.
 */
public interface HistoryDao {

    /** Returns the new row id. */
    long insert(HistoryEntry entry);

    /** Every visited page, newest first. */
    List<HistoryEntry> all();
}
