package ricky.hassan3217amalbrowser.page.browser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ucom.browser.R;

import app.tabs.TabHost;
import app.tabs.TabManager;
import app.tabs.model.TabItem;
import app.tabs2.TabDialogFragment;
import app.ui.addressbar.AddressBarDialog;
import app.ui.settings.SettingsDialog;
import app.webpage.BrowserPageFragment;

/**
 * The launcher activity: holds the tabs and opens the first one on the new-tab page.
 */
public class BrowserActivity extends FragmentActivity implements TabHost {

    /** How many tab pages stay alive at once; older ones are made again when shown. */
    public static final int FRAGMENT_CACHE_SIZE = 4;
    public static final int REQUEST_HISTORY = 1000;

    public TabManager tabManager;
    public BrowserActivityBridge bridge;
    public TabStore tabStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        tabManager = new TabManager(this, getSupportFragmentManager(), FRAGMENT_CACHE_SIZE, R.id.fragment_container);
        bridge = new BrowserActivityBridge(this);
        tabStore = new TabStore(this);
        tabManager.openTab(TabItem.create("" + System.currentTimeMillis(), getString(R.string.new_tab_welcome)), false);
    }

    @Override
    public TabPage getTabView() {
        return tabManager;
    }

    @Override
    public TabMenu getTabMenu() {
        return bridge;
    }

    @Override
    public TabHostListener getTabStore() {
        return tabStore;
    }

    /**
     * Goes back in the active page while it can, else leaves as an activity does.
     */
    @Override
    public void onBackPressed() {
        Fragment active = tabManager.findActiveFragment();
        if (active instanceof BrowserPageFragment && ((BrowserPageFragment) active).goBack())
            return;
        super.onBackPressed();
    }

    /**
     * The page picked in the history opens in the active page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_HISTORY && resultCode == RESULT_OK && data != null)
            bridge.loadUrl(data.getStringExtra("url"));
    }

    /**
     * Records the visited pages of its host, whose application context is the EasyApplication.
     */
    public static class HistoryRecorder {
        public final Context host;

        public HistoryRecorder(Context host) {
            this.host = host;
        }
    }

    public static class TabStore extends HistoryRecorder implements TabHostListener {
        public TabStore(Context host) {
            super(host);
        }
    }

    /**
     * What the pages ask of the activity: loading, searching, the tabs and the settings.
     */
    public static class BrowserActivityBridge implements TabMenu {
        public final BrowserActivity activity;

        public BrowserActivityBridge(BrowserActivity activity) {
            this.activity = activity;
        }

        public void loadUrl(String url) {
            activity.tabManager.updateQuery(url);
        }

        public void showSearch(String text) {
            AddressBarDialog dialog = new AddressBarDialog();
            dialog.setUrl(text);
            dialog.show(activity.getSupportFragmentManager(), "address_bar");
        }

        public void showTabs() {
            TabDialogFragment dialog = new TabDialogFragment();
            dialog.setTabDialogListener(activity.tabManager);
            dialog.show(activity.getSupportFragmentManager(), "tabs");
        }

        public void openSettings() {
            new SettingsDialog().show(activity.getSupportFragmentManager(), "settings");
        }
    }
}
