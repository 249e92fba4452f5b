/*
 * Tapping the address bar loads whatever it shows, or about:blank when its text is null, through
 * loadUrl on the host's BrowserActivityBridge. The owner's context must be a TabHost whose
 * getTabMenu returns that bridge, or the casts throw.
 */
package app.nav;

import android.view.View;

import app.tabs.TabHost;
import ricky.hassan3217amalbrowser.page.browser.BrowserActivity;

public class AddressClickListener implements View.OnClickListener {
    public final BrowserViewImpl owner;

    public void onClick(View v) {
        TabHost host = (TabHost) owner.context;
        BrowserActivity.BrowserActivityBridge bridge = (BrowserActivity.BrowserActivityBridge) host.getTabMenu();
        String s = "about:blank";
        CharSequence text = owner.addressBar.getText();
        if (text != null)
            s = text.toString();
        bridge.loadUrl(s);
    }

    public AddressClickListener(BrowserViewImpl owner) {
        this.owner = owner;
    }
}
