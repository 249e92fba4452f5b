/*
 * A LinearLayout that inflates a page layout holding a nested web view, address bar, go button,
 * progress bar and nav bar, configures the web view and implements BrowserView on top of it.
 * ProgressChromeClient drives the progress bar. PageWebViewClient writes the current URL into the
 * address bar, reports tab updates to the listener and records a HistoryEntry when a page
 * finishes. LongClickListener turns image and link presses into messages for WebHandler, which
 * passes them to the same listener. The inner classes share the listener, handler and webView
 * fields, and onDestroy must be the last call because it nulls webView.
 */
package app.nav;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.ucom.browser.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import app.history.db.HistoryEntry;
import app.tabs.TabHost;
import app.tabs.WebsiteInserter;
import app.tabs.model.TabItem;
import app.web.BrowserView;
import ricky.hassan3217amalbrowser.page.browser.BrowserActivity;
import ricky.hassan3217amalbrowser.web.webkit.EasyNestedWebView;
import ricky.hassan3217amalbrowser.widget.BrowserNavBar;

public class BrowserViewImpl extends LinearLayout implements BrowserView {
    public BrowserView.OnWebInteractListener listener;
    public WebHandler handler;
    /**
     * The last value read from the no_pic_mode preference in loadUrl.
     */
    public boolean noPicMode;
    /**
     * The hit-test extra from the most recent long press, such as a link or image url.
     */
    public String extra = null;
    public Context context;
    public EasyNestedWebView webView;
    public WebSettings settings;
    public ContentLoadingProgressBar progressBar;
    public ImageView gotoButton;
    public TextView addressBar;
    public BrowserNavBar navBar;
    /**
     * Loaded on the first loadUrl call and reused after that.
     */
    public SharedPreferences prefs;
    public AdView adView;

    public BrowserViewImpl(Context context) {
        super(context, null, 0);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.fragment_web_page_v2, this);
        webView = findViewById(R.id.page_webview);
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadsImagesAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.setWebViewClient(new PageWebViewClient());
        webView.setOnLongClickListener(new LongClickListener());
        // Facebook banner
        AudienceNetworkAds.initialize(this.context.getApplicationContext());
        adView = new AdView(this.context.getApplicationContext(),getContext().getString(R.string.banner_add_unit) , AdSize.BANNER_HEIGHT_50);
        adView.loadAd();
        gotoButton = findViewById(R.id.goto_button);
        gotoButton.setOnClickListener(new GotoClickListener(this));
        this.addressBar = findViewById(R.id.address_url);
        this.addressBar.setOnClickListener(new AddressClickListener(this));
        progressBar = findViewById(R.id.web_loading_progress_bar);
        navBar = findViewById(R.id.web_nav_bar);
        navBar.setNavListener(new NavBarClickListener(getContext()));
        // Created on the constructing thread, so long-press messages are delivered on that
        // thread's Looper.
        handler = new WebHandler(this);
    }

    public void loadUrl(String url) {
        webView.reload();
        if (prefs == null)
            prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        WebSettings settings = webView.getSettings();
        // The preference is applied before the page loads, so the new page follows it. When
        // no_pic_mode is set, network images are blocked.
        if (prefs != null && settings != null) {
            noPicMode = prefs.getBoolean("no_pic_mode", false);
            webView.getSettings().setBlockNetworkImage(noPicMode);

        }
        webView.loadUrl(url);
    }

    public void goForward() {
        webView.goForward();
    }

    public void goBack() {
        webView.goBack();
    }

    public boolean canGoForward() {
        return webView.canGoForward();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public Bitmap captureThumbnail() {
        // The thumbnail is 90 by 160 dp converted to pixels, so at a density of 2 it is 180 by
        // 320. A non-positive size returns null.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, context.getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, context.getResources().getDisplayMetrics());
        if (height > 0 && width > 0) {
            Bitmap bitmap = Bitmap.createBitmap(width,
                    height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            int dx = webView.getScrollX(), dy = webView.getScrollY();
            // Translating by the negative scroll and then scaling around the scroll point maps the
            // visible top-left (scrollX, scrollY) to 0,0. It also maps the web view's width and
            // height onto the bitmap's, so only what is on screen is drawn.
            canvas.translate(-dx,
                    -dy);
            canvas.scale((width / (float) webView.getWidth()),
                    (height / (float) webView.getHeight()), dx, dy);
            webView.draw(canvas);
            // Detaches the bitmap from the canvas before the bitmap is returned.
            canvas.setBitmap(null);
            return bitmap;
        }
        return null;
    }

    @Override
    public OnWebInteractListener getOnWebInteractListener() {
        return listener;
    }

    public void onDestroy() {
        // Stops loading, disables JavaScript, clears history and cache and blanks the page before
        // destroy. Afterwards webView and listener are null, so no other method of this view may
        // be called.
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.clearCache(true);
        webView.loadUrl("about:blank");
        webView.onPause();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
        listener = null;
    }

    @Override
    public void onPause() {
        webView.onPause();
        // WebView timers are process-wide, so this pauses JavaScript timers in every WebView of
        // the app until resumeTimers runs.
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    public void setOnWebInteractListener(OnWebInteractListener l) {
        this.listener = l;
    }


    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is reset to 0 and hidden. From 1 to 99 it is shown if hidden and then
            // set. At 0 it is set to 0 but not shown. For example, 40 shows the bar at 40, and 100
            // then hides it.
            if (newProgress == 100) {
                progressBar.setProgress(0);
                progressBar.hide();
                return;
            } else if (newProgress > 0 && (progressBar.getVisibility() == INVISIBLE || progressBar.getVisibility() == GONE))
                progressBar.show();
            progressBar.setProgress(newProgress);
        }

    }


    public class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The tab update carries an empty title and the starting url in its url field.
            addressBar.setText(url);
            if (listener != null)
                listener.onTabUpdated(TabItem.create("", url));
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Here the page title, not the url, goes into the item's url field, which is the text
            // TabAdapter shows for the tab.
            if (listener != null)
                listener.onTabUpdated(TabItem.create("", view.getTitle()));
            if (!(context instanceof TabHost))
                return;
            // History is written only when the context is a TabHost and the load has reached 100.
            // The insert runs on an io thread, and its results are observed on the main thread and
            // ignored.
            if (webView.getProgress() == 100)
            {
                TabHost host = (TabHost) context;
                HistoryEntry entry = new HistoryEntry();
                entry.title = view.getTitle();
                entry.url = view.getUrl();
                entry.time = System.currentTimeMillis();
                Observable.create(new WebsiteInserter(
                        ((BrowserActivity.TabStore) host.getTabStore()), entry))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

    }

    public class LongClickListener implements View.OnLongClickListener {

        public boolean onLongClick(View view) {
            WebView webView = (WebView) view;
            WebView.HitTestResult hitTestResult = webView.getHitTestResult();
            // A null hit test leaves the long press unconsumed. Every other result returns true,
            // even hit types that send no message.
            if (hitTestResult == null) {
                return false;
            }
            int currentType = hitTestResult.getType();
            extra = hitTestResult.getExtra();
            switch (currentType) {
                case WebView.HitTestResult.IMAGE_TYPE:
                // Image and link presses send a message whose what is the hit type, with the hit
                // extra stored under url in its bundle.
                case WebView.HitTestResult.SRC_ANCHOR_TYPE: {
                    Message msg = handler.obtainMessage(currentType);
                    Bundle m = new Bundle();
                    m.putString("url", extra);
                    msg.setData(m);
                    handler.sendMessage(msg);
                    break;
                }
                // For an image inside a link, WebView fills the message bundle itself, url
                // included, and sends it to handler.
                case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                    Message msg = handler.obtainMessage(currentType);
                    msg.setTarget(handler);
                    BrowserViewImpl.this.webView.requestFocusNodeHref(msg);
            }
            return true;
        }

    }
}
