/*
 * Builds the new-tab page. It inflates its layout, wires a three-column site grid, the navigation
 * bar and the address row, then starts loading the stored sites. The loader reads on an I/O
 * thread. The success handler delivers the list on the main thread back to onSitesLoaded through
 * the presenter's weak host reference. Errors reach a handler that does nothing with them. The
 * view both owns the grid and is the SiteListListener the presenter points at.
 */
package app.newtab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ucom.browser.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import app.history.db.WebSite;
import app.tabs.TabHost;

import ricky.hassan3217amalbrowser.page.browser.BrowserActivity;
import ricky.hassan3217amalbrowser.widget.BrowserNavBar;

public class NewTabView extends FrameLayout implements SiteListListener {

    public Presenter presenter;

    public RecyclerView siteGrid;
    public SiteGridAdapter adapter;
    public BrowserNavBar navBar;

    public NewTabView(Context context) {
        super(context, null, 0);
        LayoutInflater.from(context).inflate(R.layout.layout_new_tab, this);
        siteGrid = findViewById(R.id.site_grid);
        siteGrid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new SiteGridAdapter(getContext());
        siteGrid.setAdapter(adapter);
        navBar = findViewById(R.id.new_tab_nav_bar);
        navBar.setNavListener(new NavBarClickListener(getContext()));
        final ImageView button = findViewById(R.id.goto_button);
        button.setImageResource(R.mipmap.ic_arrow_forward_black_36dp);
        final TextView address = findViewById(R.id.address_url);
        address.setText(R.string.search_or_type_url);
        address.setTextColor(getResources().getColor(R.color.gray_600, null));
        // Tapping the placeholder text opens the browser's search instead of editing the address
        // here.
        address.setOnClickListener(new SearchClickListener(this, context));

        NewTabPresenter newTabPresenter = new NewTabPresenter(getContext(), this);
        presenter = newTabPresenter;
        // subscribeOn applies to the whole upstream wherever it sits, so SiteListLoader.subscribe
        // runs on the I/O scheduler, while observeOn moves the emitted list to the main thread
        // before the handlers see it.
        final Disposable siteListLoader = Observable
                .create(new SiteListLoader(newTabPresenter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SiteListSuccessHandler(newTabPresenter),
                        new SiteListErrorHandler(newTabPresenter),
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer());

        // Kept in the presenter's composite so it can be disposed together with any other
        // subscriptions the presenter holds.
        newTabPresenter.disposables.add(siteListLoader);
    }

    /**
     * Sets the callback SiteClickListener uses for ordinary site taps; until it is set, taps on
     * those sites do nothing.
     */
    public void setSiteListener(SiteGridAdapter.SiteSelectListener listener) {
        adapter.listener = listener;
    }

    @Override
    public void onSitesLoaded(List<WebSite> sites) {
        // Each call appends to the adapter's list without clearing it, so a second delivery would
        // show every site twice.
        if (adapter == null) return;
        adapter.sites.addAll(sites);
        adapter.notifyDataSetChanged();
    }

    public void setTabTitle(String ignored) {
    }


    /**
     * Routes navigation bar taps to the browser activity: the settings item opens settings, the
     * tabs item shows the tab list, and any other id is ignored. The host's menu must be a
     * BrowserActivity.BrowserActivityBridge or the cast throws.
     */
    public static class NavBarClickListener implements BrowserNavBar.NavListener {

        public Context context;

        public NavBarClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onNavClick(View view) {
            if (!(context instanceof TabHost)) {
                return;
            }

            TabHost tabHost = ((TabHost) context);
            switch (view.getId()) {
                case R.id.nav_setting:
                    ((BrowserActivity.BrowserActivityBridge) tabHost.getTabMenu()).openSettings();
                    break;
                case R.id.nav_show_tabs:
                    ((BrowserActivity.BrowserActivityBridge) tabHost.getTabMenu()).showTabs();
                    break;
                default:
                    break;
            }
        }
    }

}
