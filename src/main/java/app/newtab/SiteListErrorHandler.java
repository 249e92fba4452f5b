package app.newtab;

/**
 * All failures are ignored, including a missing context or missing preferences. The presenter is
 * not kept.
 */
public class SiteListErrorHandler implements f.a.j.b_2<Throwable> {

    public SiteListErrorHandler(NewTabPresenter presenter) {
    }

    @Override
    public void a(Throwable throwable) {
    }
}
