/*
 * Delivers a loaded site list to the view the presenter weakly references. It drops the list when
 * that view has been collected or the list is null.
 */
package app.newtab;

import java.util.List;

import app.history.db.WebSite;
import io.reactivex.functions.Consumer;

public class SiteListSuccessHandler implements Consumer<List<WebSite>> {

    public final NewTabPresenter presenter;

    public SiteListSuccessHandler(NewTabPresenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public void accept(List<WebSite> webSites) {
        SiteListListener host = presenter.hostRef.get();
        if (host == null || webSites == null) return;
        host.onSitesLoaded(webSites);
    }
}
