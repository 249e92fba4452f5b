/*
 * Mutable History row: nullable id, title, url and a millisecond timestamp.
 */
package app.history.db;

public class HistoryEntry {
    public Long id;
    public String title;
    public String url;
    public long time;
}
