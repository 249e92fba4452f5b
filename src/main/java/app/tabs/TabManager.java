package app.tabs;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.LruCache;

import androidx.fragment.app.Fragment;

import app.tabs.model.TabItem;
import app.tabs2.TabAdapter;
import app.tabs2.TabManagerView;

import app.webpage.BrowserPageFragment;
import app.webpage.WebPageFragment;

import d.k.b.r;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every opened tab in an ordered list plus an LRU cache of their fragments. A tab stays in
 * the list after its fragment leaves the cache.
 */
public class TabManager implements TabHost.TabPage {

    public final Context context;
    public final r fragmentManager;
    public final List<TabItem> tabs = new ArrayList<>();
    public LruCache<TabItem, Fragment> fragmentCache;
    public TabManagerView presenter;
    public int containerId;

    public TabManager(Context context, r fragmentManager_, int fragmentCacheSize, int containerId) {
        this.context = context;
        this.fragmentManager = fragmentManager_;
        this.containerId = containerId;
        // With the default sizeOf, each entry counts as 1, so fragmentCacheSize is a number of
        // fragments.
        fragmentCache = new LruCache<TabItem, Fragment>(fragmentCacheSize) {

            @Override
            public void entryRemoved(boolean evicted, TabItem key, Fragment oldValue, Fragment newValue) {
                // entryRemoved also runs on explicit removal and when put replaces a key, so this
                // guard covers every path, not only eviction.
                if (fragmentManager == null || key == null || oldValue == null) {
                    return;
                }
                d.k.b.a transaction = new d.k.b.a(fragmentManager);
                transaction.n(oldValue);
                transaction.e(true);
            }
        };
    }

    public void updateQuery(String query) {
        Fragment activeFragment = findActiveFragment(fragmentManager);
        if (activeFragment == null) return;
        if (activeFragment instanceof BrowserPageFragment) {
            ((BrowserPageFragment) activeFragment).setQuery(query);
        }
    }

    /**
     * When b is false, the active page fragment is passed to j. When b is true, the new fragment
     * is passed instead. With no active fragment, neither call is made.
     */
    public void openTab(TabItem tab, boolean b) {
        if (fragmentManager != null) {
            Fragment activeFragment = findActiveFragment(fragmentManager);
            // The first parameter of createFragment receives tab.url, so "param_title" carries the
            // URL and "param_tag" carries the title.
            final Fragment nextFragment = createFragment(tab.url, tab.title, tab.uri);
            d.k.b.a fragmentTransaction = new d.k.b.a(fragmentManager);
            fragmentTransaction.f(containerId, nextFragment, null, 1);
            if (activeFragment != null && !b) {
                fragmentTransaction.j(activeFragment);
            } else if (activeFragment != null) {
                fragmentTransaction.j(nextFragment);
            }
            fragmentTransaction.d();
            rememberTab(tab, nextFragment);
            // The presenter is cast to TabAdapter; any other TabManagerView implementation throws
            // here.
            if (presenter != null)
                ((TabAdapter) presenter).a_4.b();
        }
    }

    private Fragment createFragment(String title, String tag, Uri website) {
        Fragment fragment = new WebPageFragment();
        Bundle args = new Bundle();
        args.putString("param_title", title);
        args.putString("param_tag", tag);
        args.putParcelable("param_uri", website);
        fragment.d0(args);
        return fragment;
    }

    /**
     * Returns the last fragment in list order that is a BrowserPageFragment with A false. Returns
     * null if the manager is null or none matches.
     */
    public final Fragment findActiveFragment(final r fragmentManager) {

        Fragment activeFragment = null;
        if (fragmentManager == null) {
            return activeFragment;
        }
        // find the active fragment
        final List<Fragment> fragmentList = fragmentManager.K();
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment f = fragmentList.get(i);
            if (!f.A && f instanceof BrowserPageFragment) {
                activeFragment = fragmentList.get(i);
            }
        }
        return activeFragment;
    }

    /**
     * Matching uses equals and stops at the first hit. Returns -1 when the tab is absent.
     */
    public final int indexOfTab(TabItem tab) {
        int index = -1;
        for (int i = 0; i < tabs.size(); i++) {
            TabItem storedTab = tabs.get(i);
            if (tab.equals(storedTab)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Each tab is listed only once. Putting a new fragment for a known tab triggers entryRemoved
     * for the old fragment.
     */
    public final void rememberTab(final TabItem tab, final Fragment newFragment) {
        if (indexOfTab(tab) < 0) {
            tabs.add(tab);
        }
        fragmentCache.put(tab, newFragment);
    }

    /**
     * With no active fragment, only the cached fragment is passed to o, and nothing new is
     * created.
     */
    public final void showTab(TabItem tab) {
        Fragment activeFragment = findActiveFragment(fragmentManager);
        Fragment searchedActiveFragment = fragmentCache.get(tab);
        if (activeFragment == null) {
            d.k.b.a fragmentTransaction = new d.k.b.a(fragmentManager);
            fragmentTransaction.o(searchedActiveFragment);
            fragmentTransaction.d();
            return;
        }

        if (searchedActiveFragment != null) {
            d.k.b.a fragmentTransaction = new d.k.b.a(fragmentManager);
            fragmentTransaction.j(activeFragment);
            fragmentTransaction.o(searchedActiveFragment);
            fragmentTransaction.d();
        } else {
            // On a cache miss, a WebPageFragment without arguments is added, tagged with the tab
            // title, and then cached.
            WebPageFragment fragment = new WebPageFragment();
            d.k.b.a fragmentTransaction = new d.k.b.a(fragmentManager);
            fragmentTransaction.j(activeFragment);
            fragmentTransaction.f(containerId, fragment, tab.title, 1);
            fragmentTransaction.d();
            rememberTab(tab, fragment);
        }
    }

    @Override
    public void addListener(TabManagerView presenter) {
        this.presenter = presenter;
    }

    /**
     * After this call, openTab no longer notifies any presenter.
     */
    @Override
    public void refresh() {
        presenter = null;
    }

    @Override
    public List<TabItem> getTabs() {
        return tabs;
    }


}
