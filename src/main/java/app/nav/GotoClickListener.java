/*
 * Loads the address bar's text straight into the owning view's web view, skipping the load when
 * the text is null, then refreshes the web view's drawable state.
 */
package app.nav;

import android.view.View;

public class GotoClickListener implements View.OnClickListener {
    public final BrowserViewImpl owner;

    public void onClick(View v) {
        if (owner.addressBar.getText() != null) {
            owner.loadUrl(owner.addressBar.getText().toString());
            owner.webView.refreshDrawableState();
        }
    }

    public GotoClickListener(BrowserViewImpl owner) {
        this.owner = owner;
    }
}
