/*
 * Callback the success handler uses to hand the loaded site list to its view.
 */
package app.newtab;

import app.history.db.WebSite;

import java.util.List;

public interface SiteListListener {
    void onSitesLoaded(List<WebSite> sites);
}
