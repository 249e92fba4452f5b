/*
 * Feeds a RecyclerView one row per tab from a TabSource, plus a trailing add-tab row. A tab row
 * shows the item's url field as its text and a preview bitmap from the tab's cached
 * BrowserPageFragment. It also shows an indicator when the item equals the tab of the active
 * fragment. Row clicks, close buttons and the add row all report through one static
 * TabAdapterListener.
 */
package app.tabs2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.webpage.BrowserPageFragment;
import app.tabs.TabHost;
import app.tabs.TabManager;
import app.tabs.model.TabItem;

import com.ucom.browser.R;

public class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TabManagerView {
    /**
     * These are the view-type codes from getItemViewType. onCreateViewHolder tests only for
     * ADD_TAB, so any other value builds a tab row.
     */
    final static int TAB_ITEM = 101;
    final static int ADD_TAB = 100;
    /**
     * This field is static, so every adapter and every click listener they create share one
     * listener, which is read at click time.
     */
    public static TabAdapterListener listener;
    public Context context;
    public TabSource source;

    public static class AddTabViewHolder extends RecyclerView.ViewHolder {
        public ImageView addButton;

        public AddTabViewHolder(View itemView) {
            super(itemView);
            addButton = itemView.findViewById(R.id.add_tab_button);
        }
    }

    public static class TabViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView closeButton, preview;
        public View indicator;

        public TabViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
            closeButton = itemView.findViewById(R.id.item_close_button);
            indicator = itemView.findViewById(R.id.tab_indicator);
            preview = itemView.findViewById(R.id.tab_preview);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ADD_TAB:
                View addTabItem = LayoutInflater.from(context).inflate(R.layout.layout_add_tab_item, parent, false);
                return new AddTabViewHolder(addTabItem);
        }
        View tabView = LayoutInflater.from(context).inflate(R.layout.layout_tab_item, parent, false);
        return new TabViewHolder(tabView);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Without a source or tab list nothing is bound, so even the add row is left without a
        // click listener.
        if (source == null || source.getTabs() == null)
            return;
        if (holder instanceof AddTabViewHolder) {
            ((AddTabViewHolder) holder).addButton.setOnClickListener(new AddTabClickListener(this));
        } else if (holder instanceof TabViewHolder) {
            TabViewHolder tabViewHolder = (TabViewHolder) holder;
            // Positions map one-to-one onto the tab list because the add row is always the last
            // position.
            TabItem tabItem = source.getTabs().get(position);
            // Selection and preview are resolved only when the context is a TabHost. The active
            // fragment's tab is compared with equals, that is, by title.
            if (context instanceof TabHost) {
                TabManager tabManager = (TabManager) ((TabHost) context).getTabView();
                TabItem selectedTab = null;
                if (tabManager.fragmentManager != null) {
                    Fragment currentFragment = tabManager.findActiveFragment(tabManager.fragmentManager);
                    if (currentFragment instanceof BrowserPageFragment) {
                        selectedTab = ((BrowserPageFragment) currentFragment).getTabItem();
                    }
                }
                if (tabItem != null && tabItem.equals(selectedTab)) {
                    tabViewHolder.indicator.setVisibility(View.VISIBLE);
                } else tabViewHolder.indicator.setVisibility(View.INVISIBLE);
                // A tab with no cached BrowserPageFragment gets a null bitmap, which clears any
                // preview left over from a recycled row.
                Object fragment = ((TabManager) ((TabHost) context).getTabView()).fragmentCache.get(tabItem);
                Bitmap bitmap = null;
                if (fragment instanceof BrowserPageFragment) {
                    BrowserPageFragment brf = (BrowserPageFragment) fragment;
                    bitmap = brf.getPreview();
                }

                tabViewHolder.preview.setImageBitmap(bitmap);

            }
            tabViewHolder.title.setText(tabItem.url);
            tabViewHolder.closeButton.setOnClickListener(new CloseTabClickListener(this, tabItem));
            tabViewHolder.itemView.setOnClickListener(new SelectTabClickListener(this, tabItem));
        }
    }

    public TabAdapter(Context context) {
        this.context = context;
    }

    public int getItemCount() {
        // One extra row is counted for the add button: three tabs give a count of 4, and no source
        // or no list gives 1.
        if (source != null && source.getTabs() != null)
            return source.getTabs().size() + 1;
        return 1;
    }

    public int getItemViewType(int position) {
        // With a count of 1 only the add row exists. Otherwise the last position, count minus 1,
        // is the add row, so for 3 tabs positions 0 to 2 are TAB_ITEM and 3 is ADD_TAB.
        if (getItemCount() == 1)
            return ADD_TAB;
        if (position < getItemCount() - 1)
            return TAB_ITEM;
        else return ADD_TAB;

    }

    public static interface TabAdapterListener {
        void onTabSelected(TabItem item);

        void onTabClosed(TabItem item);

        void onAddTab();
    }
}
