/*
 * Operations a tab's web page view offers, plus a callback for tab updates and long-press
 * messages.
 */
package app.web;

import android.graphics.Bitmap;

import app.tabs.model.TabItem;
import app.tabs.model.WebMessage;

public interface BrowserView {
    void loadUrl(String url);

    void goForward();

    void goBack();

    boolean canGoForward();

    boolean canGoBack();

    Bitmap captureThumbnail();

    BrowserView.OnWebInteractListener getOnWebInteractListener();

    void onDestroy();

    void onPause();

    void onResume();

    void setOnWebInteractListener(BrowserView.OnWebInteractListener l);

    /**
     * BrowserViewImpl calls onTabUpdated with an empty title and a url or page title in url, and
     * it calls onMessage through WebHandler.
     */
    public interface OnWebInteractListener {

        void onTabUpdated(TabItem item);

        void onMessage(WebMessage m);
    }
}
