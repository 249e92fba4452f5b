/*
 * Opens the browser's search with an empty query when the address placeholder is tapped. It does
 * nothing if the context is not a TabHost, and the host's menu must be a
 * BrowserActivity.BrowserActivityBridge.
 */
package app.newtab;

import android.content.Context;
import android.view.View;

import app.tabs.TabHost;

import ricky.hassan3217amalbrowser.page.browser.BrowserActivity;

public class SearchClickListener implements View.OnClickListener {

    public final Context context;

    public SearchClickListener(NewTabView view, Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (!(context instanceof TabHost)) {
            return;
        }
        TabHost.TabMenu tabMenu = ((TabHost) context).getTabMenu();
        ((BrowserActivity.BrowserActivityBridge) tabMenu).showSearch("");
    }
}
