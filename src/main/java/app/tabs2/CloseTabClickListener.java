/*
 * Reports this row's tab as closed to TabAdapter's static listener, but only while the adapter has
 * a source.
 */
package app.tabs2;

import android.text.TextUtils;
import android.view.View;

import app.tabs.model.TabItem;

public class CloseTabClickListener implements View.OnClickListener {
    public final TabAdapter adapter;
    public final TabItem item;

    public void onClick(View v) {
        if (adapter.source != null) {
            // Also skips the report when the source has no tab list, or when the item's title is
            // null or empty, the title being the field TabItem.equals compares.
            if (adapter.source.getTabs() == null
                    || TextUtils.isEmpty(item.title))
                return;
            TabAdapter.TabAdapterListener listener = TabAdapter.listener;
            if (listener != null)
                listener.onTabClosed(item);
        }
    }

    public CloseTabClickListener(TabAdapter tabAdapter, TabItem item) {
        adapter = tabAdapter;
        this.item = item;
    }
}
