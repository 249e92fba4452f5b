/*
 * Relays long-press results to the view's OnWebInteractListener as WebMessage objects built from
 * the message's what and its url bundle entry. The view is held weakly so a queued message does
 * not keep it alive. A message is dropped once the view is gone, when the view has no listener, or
 * when the message carries no data.
 */
package app.nav;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import app.tabs.model.WebMessage;
import app.web.BrowserView;

import java.lang.ref.WeakReference;

public class WebHandler extends Handler {
    public WeakReference<BrowserView> viewRef;

    public WebHandler(BrowserView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        BrowserView view = viewRef.get();
        if (view == null
                || view.getOnWebInteractListener() == null
                || msg.getData() == null)
            return;
        WebMessage m = new WebMessage();
        m.url = msg.getData().getString("url");
        m.what = msg.what;
        view.getOnWebInteractListener().onMessage(m);
    }
}
