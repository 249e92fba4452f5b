package app.webpage;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import app.tabs.model.TabItem;

/**
 * The page of one tab, as the tab list, the nav bar and the activity see it.
 */
public abstract class BrowserPageFragment extends Fragment {

    public abstract void setQuery(String query);

    public abstract TabItem getTabItem();

    /**
     * A thumbnail of the web page, or null while the page shows none.
     */
    public abstract Bitmap getPreview();

    public abstract void goHome();

    public abstract void goForward();

    /**
     * Goes back in the web page and returns true while it can; returns false otherwise.
     */
    public abstract boolean goBack();
}
