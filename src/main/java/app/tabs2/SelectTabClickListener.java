package app.tabs2;

import android.view.View;

import app.tabs.model.TabItem;

/**
 * Reports this row's tab as selected; the owner passed to the constructor is not kept.
 */
public class SelectTabClickListener implements View.OnClickListener {
    public final TabItem item;

    public void onClick(View v) {
        TabAdapter.TabAdapterListener listener = TabAdapter.listener;
        if (listener != null)
            listener.onTabSelected(item);
    }

    public SelectTabClickListener(TabAdapter owner, TabItem item) {
        this.item = item;
    }
}
