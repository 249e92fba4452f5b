/*
 * On click of the add-tab row, calls onAddTab on TabAdapter's static listener, read at click time.
 * The owner argument is ignored.
 */
package app.tabs2;

import android.view.View;

public class AddTabClickListener implements View.OnClickListener {
    public AddTabClickListener(TabAdapter owner) {}

    public void onClick(View v) {
        TabAdapter.TabAdapterListener listener = TabAdapter.listener;
        if (listener != null)
            listener.onAddTab();
    }
}
