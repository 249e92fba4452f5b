/*
 * Manages browser tabs as page fragments in one container. The tabs list keeps TabItem order for
 * the list view, while fragmentCache, an LruCache counted in entries, maps each tab to its
 * fragment. Whenever an entry leaves the cache through eviction, removal or replacement, its
 * fragment is removed from the FragmentManager. openTab and showTab first find the active
 * fragment, the last visible BrowserPageFragment, and then hide or show fragments. openTab and
 * closeTab notify the registered presenter, which must be a TabAdapter.
 */
package app.tabs;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.LruCache;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.tabs.model.TabItem;
import app.tabs2.TabAdapter;
import app.tabs2.TabManagerView;

import app.webpage.BrowserPageFragment;
import app.webpage.WebPageFragment;

import java.util.ArrayList;
import java.util.List;

public class TabManager implements TabHost.TabPage {

    public final Context context;
    public final FragmentManager fragmentManager;
    public final List<TabItem> tabs = new ArrayList<>();
    /**
     * With the default size of one per entry, a cache of 3 holding tabs A, B and C evicts the
     * least recently used one, say A, when D is put; A's fragment is removed, but A stays in tabs.
     */
    public LruCache<TabItem, Fragment> fragmentCache;
    public TabManagerView presenter;
    public int containerId;

    public TabManager(Context context, FragmentManager fragmentManager, int fragmentCacheSize, int containerId) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        fragmentCache = new LruCache<TabItem, Fragment>(fragmentCacheSize) {

            @Override
            public void entryRemoved(boolean evicted, TabItem key, Fragment oldValue, Fragment newValue) {
                if (fragmentManager == null || key == null || oldValue == null) {
                    return;
                }
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(oldValue);
                transaction.commitAllowingStateLoss();
            }
        };
    }

    /**
     * Passes the query to the active page fragment; with none visible, the query is dropped.
     */
    public void updateQuery(String query) {
        Fragment activeFragment = findActiveFragment(fragmentManager);
        if (activeFragment == null) return;
        if (activeFragment instanceof BrowserPageFragment) {
            ((BrowserPageFragment) activeFragment).setQuery(query);
        }
    }

    /**
     * When inBackground is false, the active page fragment is hidden. When it is true, the new fragment
     * is hidden instead. With no active fragment, neither call is made.
     */
    public void openTab(TabItem tab, boolean inBackground) {
        if (fragmentManager != null) {
            Fragment activeFragment = findActiveFragment(fragmentManager);
            final Fragment nextFragment = createFragment(tab.url, tab.title, tab.uri);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(containerId, nextFragment, null);
            if (activeFragment != null && !inBackground) {
                fragmentTransaction.hide(activeFragment);
            } else if (activeFragment != null) {
                fragmentTransaction.hide(nextFragment);
            }
            // commit only schedules the transaction; the list and cache below are updated at once,
            // before it executes.
            fragmentTransaction.commit();
            rememberTab(tab, nextFragment);
            if (presenter != null)
                ((TabAdapter) presenter).notifyDataSetChanged();
        }
    }

    private Fragment createFragment(String title, String tag, Uri website) {
        Fragment fragment = new WebPageFragment();
        Bundle args = new Bundle();
        args.putString("param_title", title);
        args.putString("param_tag", tag);
        args.putParcelable("param_uri", website);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the last fragment in list order that is a BrowserPageFragment and not hidden. Returns
     * null if the manager is null or none matches.
     */
    public final Fragment findActiveFragment(final FragmentManager fragmentManager) {

        Fragment activeFragment = null;
        if (fragmentManager == null) {
            return activeFragment;
        }
        // find the active fragment
        final List<Fragment> fragmentList = fragmentManager.getFragments();
        // The loop does not stop at a match, so with two visible page fragments the later one in
        // the manager's list wins.
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment f = fragmentList.get(i);
            if (!f.isHidden() && f instanceof BrowserPageFragment) {
                activeFragment = fragmentList.get(i);
            }
        }
        return activeFragment;
    }

    public final Fragment findActiveFragment() {
        return findActiveFragment(fragmentManager);
    }

    /**
     * Linear search by equals; returns -1 when the tab is absent.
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
     * A tab equal to one already in tabs keeps its place, and only its cached fragment changes.
     */
    public final void rememberTab(final TabItem tab, final Fragment newFragment) {
        if (indexOfTab(tab) < 0) {
            tabs.add(tab);
        }
        fragmentCache.put(tab, newFragment);
    }

    /**
     * With no active fragment, a cached fragment is only shown; an uncached one is created either
     * way.
     */
    public final void showTab(TabItem tab) {
        Fragment activeFragment = findActiveFragment(fragmentManager);
        // get also marks the tab as most recently used, protecting it from the next eviction.
        Fragment cachedFragment = fragmentCache.get(tab);
        if (activeFragment == null && cachedFragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.show(cachedFragment);
            fragmentTransaction.commit();
            return;
        }

        // If the cached fragment is itself the active one, it is hidden and shown in one
        // transaction and stays visible.
        if (cachedFragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(activeFragment);
            fragmentTransaction.show(cachedFragment);
            fragmentTransaction.commit();
        } else {
            // Evicted or never-cached tabs get a fresh WebPageFragment without arguments, tagged
            // with the tab title.
            WebPageFragment fragment = new WebPageFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (activeFragment != null)
                fragmentTransaction.hide(activeFragment);
            fragmentTransaction.add(containerId, fragment, tab.title);
            fragmentTransaction.commit();
            rememberTab(tab, fragment);
        }
    }

    /**
     * The tab leaves the list and the cache, whose entryRemoved removes its fragment.
     */
    public final void closeTab(TabItem tab) {
        // Removes only the first equal tab. No other fragment is shown here, so closing the active
        // tab can leave none visible.
        tabs.remove(tab);
        fragmentCache.remove(tab);
        if (presenter != null)
            ((TabAdapter) presenter).notifyDataSetChanged();
    }

    @Override
    public void addListener(TabManagerView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void refresh() {
        presenter = null;
    }

    @Override
    public List<TabItem> getTabs() {
        return tabs;
    }


}
