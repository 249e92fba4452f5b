package app.webpage;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ucom.browser.R;

import app.history.db.WebSite;
import app.nav.BrowserViewImpl;
import app.newtab.NewTabView;
import app.newtab.SiteGridAdapter;
import app.tabs.NewTabClickListener;
import app.tabs.TabHost;
import app.tabs.TabManager;
import app.tabs.model.TabItem;
import app.tabs.model.WebMessage;
import app.web.BrowserView;
import ricky.hassan3217amalbrowser.page.browser.BrowserActivity;

/**
 * A tab's page: the new-tab page while it has no address, else a web page.
 */
public class WebPageFragment extends BrowserPageFragment
        implements SiteGridAdapter.SiteSelectListener, BrowserView.OnWebInteractListener {

    public TabItem tabItem;
    public FrameLayout root;
    public NewTabView newTabView;
    public BrowserViewImpl browserView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TabManager passes the tab's label as param_title and its id title as param_tag; a page
        // made without arguments is tagged with the id title.
        Bundle args = getArguments();
        if (args == null)
            tabItem = TabItem.create(getTag(), null);
        else
            tabItem = TabItem.createWithUri(args.getString("param_tag"), args.getString("param_title"),
                    args.getParcelable("param_uri"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new FrameLayout(requireContext());
        if (tabItem.uri == null)
            goHome();
        else
            setQuery(tabItem.uri.toString());
        return root;
    }

    public void show(View page) {
        root.removeAllViews();
        root.addView(page);
    }

    public boolean showsWebPage() {
        return browserView != null && browserView.getParent() != null;
    }

    @Override
    public void goHome() {
        if (newTabView == null) {
            newTabView = new NewTabView(requireContext());
            newTabView.setSiteListener(this);
        }
        show(newTabView);
    }

    @Override
    public void setQuery(String query) {
        if (browserView == null) {
            browserView = new BrowserViewImpl(requireContext());
            browserView.setOnWebInteractListener(this);
        }
        show(browserView);
        browserView.loadUrl(query);
    }

    @Override
    public void onSiteSelected(WebSite site) {
        setQuery(site.siteUrl);
    }

    @Override
    public void goForward() {
        if (showsWebPage())
            browserView.goForward();
    }

    @Override
    public boolean goBack() {
        if (!showsWebPage() || !browserView.canGoBack())
            return false;
        browserView.goBack();
        return true;
    }

    @Override
    public Bitmap getPreview() {
        return showsWebPage() ? browserView.captureThumbnail() : null;
    }

    @Override
    public TabItem getTabItem() {
        return tabItem;
    }

    /**
     * The item's url becomes the label of this page's tab in the tab list.
     */
    @Override
    public void onTabUpdated(TabItem item) {
        TabManager tabManager = (TabManager) ((TabHost) requireContext()).getTabView();
        int index = tabManager.indexOfTab(tabItem);
        if (index >= 0)
            tabManager.tabs.get(index).url = item.url;
    }

    /**
     * A long-pressed link or image: a menu opens it in a new tab, behind or in front.
     */
    @Override
    public void onMessage(WebMessage m) {
        new AlertDialog.Builder(requireContext())
                .setItems(R.array.link_menu, new NewTabClickListener((BrowserActivity) requireActivity(), m))
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (browserView != null)
            browserView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A closed tab's page pauses only itself, in onDestroy; the timers the others run on stay.
        if (browserView != null && !isRemoving())
            browserView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (browserView != null)
            browserView.onDestroy();
    }
}
