/*
 * Declares no methods, so callers need WebSiteDao_Impl itself to insert or read sites.
 */
package app.history.db;

public interface WebSiteDao {
}
