/*
 * Holds the state shared by the site-list loader and its handlers: weak references to the context
 * and the listening view, which do not keep either from being collected, and a composite for
 * subscriptions.
 */
package app.newtab;

import android.content.Context;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.CompositeDisposable;

public class NewTabPresenter implements Presenter {

    public WeakReference<Context> contextRef;
    public CompositeDisposable disposables = new CompositeDisposable();
    public WeakReference<SiteListListener> hostRef;

    public NewTabPresenter(Context context, SiteListListener newTabView) {
        this.contextRef = new WeakReference<>(context);
        this.hostRef = new WeakReference<>(newTabView);
    }
}
