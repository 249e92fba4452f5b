package app.newtab;

import java.util.List;

import app.history.db.WebSite;

public class SiteListSuccessHandler implements f.a.j.b_2<List<WebSite>> {

    public final NewTabPresenter presenter;

    public SiteListSuccessHandler(NewTabPresenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public void a(List<WebSite> webSites) {
        // The host is weakly held. If it has been collected or the list is null, the result is
        // dropped.
        SiteListListener host = presenter.hostRef.get();
        if (host == null || webSites == null) return;
        host.onSitesLoaded(webSites);
    }
}
