/*
 * Receives site-list load failures, such as the NullPointerException the loader emits when the
 * context is gone, and does nothing with them.
 */
package app.newtab;

import io.reactivex.functions.Consumer;

public class SiteListErrorHandler implements Consumer<Throwable> {

    public SiteListErrorHandler(NewTabPresenter presenter) {
    }

    @Override
    public void accept(Throwable throwable) {
    }
}
