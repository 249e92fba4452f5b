/*
 * Handles a choice in a two-item dialog for a WebMessage. Both items open the message's url
 * through TabHelper.openUrlInTab with the new-tab welcome string resource. They differ only in the
 * boolean passed: true for item 0, false for item 1. Any other index, such as the negative button
 * constants, is ignored.
 */
package app.tabs;

import android.content.DialogInterface;

import com.ucom.browser.R;

import app.tabs.model.WebMessage;
import app.tabs.util.TabHelper;

import ricky.hassan3217amalbrowser.page.browser.BrowserActivity;

public class NewTabClickListener implements DialogInterface.OnClickListener {

    public final BrowserActivity activity;
    public final WebMessage tab;

    public NewTabClickListener(final BrowserActivity activity, final WebMessage tab) {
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
