/*
 * Handles a tap on one grid site. Ordinary sites go to the adapter's SiteSelectListener. The one
 * site whose name equals the hard-coded shopping entry is handled by launching a separately
 * installed app through the adapter's context.
 */
package app.newtab;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.history.db.WebSite;

public class SiteClickListener implements View.OnClickListener {

    public final SiteGridAdapter adapter;
    public final WebSite site;

    public SiteClickListener(SiteGridAdapter adapter, WebSite site) {
        this.adapter = adapter;
        this.site = site;
    }

    @Override
    public void onClick(View v) {
        // Only the shopping entry takes the second branch; any other site with no listener set is
        // ignored.
        if (adapter.listener != null && site.siteName.equals("Amazon")==false) {
            adapter.listener.onSiteSelected(site);
        } else if (site.siteName.equals("Amazon")) {
            Uri webpage = Uri.parse("https://amzn.to/3pzje12");
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            try {
                // The package manager looks up the launcher activity of the named package, and the
                // adapter's context starts it.
                Intent launchIntent = adapter.context
                        .getPackageManager()
                        .getLaunchIntentForPackage("com.amazon.mShop.android.shopping");
                adapter.context.startActivity(launchIntent);

            } catch (Exception e) {
                // the shopping app could not be launched, hand the site to the listener instead
                adapter.listener.onSiteSelected(site);
            }
        }
    }
}
