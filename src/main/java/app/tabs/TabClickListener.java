/*
 * Acts on the index picked in a dialog about a WebMessage. Index 0 calls TabHelper.openUrlInTab
 * with the message url, the new-tab welcome string and true. Index 1 makes the same call with
 * false. Every other index falls through the switch without effect.
 */
package app.tabs;

import android.content.DialogInterface;

import com.ucom.browser.R;

import app.tabs.model.WebMessage;
import app.tabs.util.TabHelper;

import ricky.hassan3217amalbrowser.page.browser.BrowserActivity;

public class TabClickListener implements DialogInterface.OnClickListener {

    public final BrowserActivity activity;
    public final WebMessage tab;

    public TabClickListener(final BrowserActivity activity, final WebMessage tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        switch (which) {
            case 0:
                TabHelper.openUrlInTab(activity,
                        R.string.new_tab_welcome,
                        tab.url,
                        true);
                break;
            case 1:
                TabHelper.openUrlInTab(activity,
                        R.string.new_tab_welcome,
                        tab.url,
                        false);
                break;
        }
    }
}
