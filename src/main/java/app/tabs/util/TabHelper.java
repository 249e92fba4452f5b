/*
 * Opens a URL in a new tab through the host's TabManager. Nothing happens when the context is null
 * or not a TabHost, when the url is empty, or when parsing yields no Uri.
 */
package app.tabs.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.tabs.TabHost;
import app.tabs.TabManager;
import app.tabs.model.TabItem;

public class TabHelper {
	
	public static void openUrlInTab(Context c, int title, String url, boolean inBackground){
        if(c == null)return;
		String tabTitle = c.getResources().getString(title);
        Uri uri = null;
        TabHost host = null;
        if (c instanceof TabHost)
        {
            host = (TabHost) c;
        }
        if (host != null && !TextUtils.isEmpty(url)) {
            try {
                uri = Uri.parse(url);
            } catch (Exception e) {
            }
            if(uri == null) return;
            // The tab's title, which TabItem.equals keys on, is the current time in milliseconds
            // as text. The resolved resource string goes into the url field, which is the text
            // TabAdapter shows.
            TabItem item = TabItem.createWithUri("" + System.currentTimeMillis(),tabTitle,uri);
            TabManager tabManager = (TabManager) host.getTabView();
            tabManager.openTab(item,inBackground);
        }
	    
	}
}
