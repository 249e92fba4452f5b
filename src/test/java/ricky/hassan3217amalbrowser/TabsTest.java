/*
 * Drives the browser activity's tabs dialog on a wide screen and checks which page fragment is in
 * front and what the tab manager lists afterwards. Each action opens the dialog through the
 * activity's bridge, finds it by its "tabs" fragment tag, clicks a row, close button, add-tab
 * button or the fold control, then calls idle() so queued fragment work finishes before anything
 * is asserted. The tests cover reusing page fragments, closing tabs, dismissing the dialog,
 * relabelling a tab from its web view's page events, and showing a tab whose page was evicted from
 * the fragment cache. A WebView shadow records whether JavaScript timers were paused.
 */
package ricky.hassan3217amalbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ricky.hassan3217amalbrowser.Drive.idle;
import static ricky.hassan3217amalbrowser.Drive.page;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ucom.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import app.tabs.model.TabItem;
import app.webpage.WebPageFragment;
import ricky.hassan3217amalbrowser.page.browser.BrowserActivity;

/**
 * The screen is wide enough for every row of the tabs dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp")
public class TabsTest {

    /**
     * Returns null once the dialog is dismissed, which the tests use to check that it closed.
     */
    static DialogFragment tabsDialog(BrowserActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tabs");
    }

    /** Opens the tabs dialog and returns its list. */
    static RecyclerView openTabs(BrowserActivity activity) {
        activity.bridge.showTabs();
        // Lets the dialog's fragment transaction run; without it requireView would throw because
        // the dialog has no view yet.
        idle();
        return tabsDialog(activity).requireView().findViewById(R.id.tab_list_recyclerview);
    }

    /**
     * Unwraps the row's preview image; a null result means the row shows no snapshot, as the
     * current tab's row does in the first test.
     */
    static Bitmap preview(View row) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.tab_preview)).getDrawable()).getBitmap();
    }

    static void addTab(BrowserActivity activity) throws InterruptedException {
        // Tabs are told apart by the millisecond they open in.
        Thread.sleep(2);
        activity.bridge.showTabs();
        idle();
        tabsDialog(activity).requireView().findViewById(R.id.add_tab_button).performClick();
        // Lets the new tab's page fragment come to the front before the caller reads it.
        idle();
    }

    @Test
    public void theTabsDialogListsTheTabsAndARowShowsItsTab() throws InterruptedException {
        BrowserActivity activity = Drive.start();
        WebPageFragment first = page(activity);
        Drive.openSite(activity, 0);
        addTab(activity);
        WebPageFragment second = page(activity);
        assertNotSame(first, second);
        assertTrue(second.newTabView.isShown());
        assertNull(tabsDialog(activity));

        RecyclerView list = openTabs(activity);
        View firstRow = list.getChildAt(0);
        View secondRow = list.getChildAt(1);
        assertEquals("New tab", ((TextView) firstRow.findViewById(R.id.item_title)).getText().toString());
        // Rows follow tab order: row 0 is the first tab, and only the current tab's row (row 1
        // here) shows the indicator. Only the tab that is not current has a preview.
        assertEquals(View.INVISIBLE, firstRow.findViewById(R.id.tab_indicator).getVisibility());
        assertEquals(View.VISIBLE, secondRow.findViewById(R.id.tab_indicator).getVisibility());
        assertNotNull(preview(firstRow));
        assertNull(preview(secondRow));

        // Showing a tab that still has its page brings back the same fragment instance and
        // dismisses the dialog.
        firstRow.performClick();
        idle();
        assertSame(first, page(activity));
        assertNull(tabsDialog(activity));

        // An equal tab that is another instance finds the same page.
        activity.tabManager.showTab(TabItem.create(second.getTabItem().title, null));
        idle();
        assertSame(second, page(activity));
    }

    /** Tells whether JavaScript timers stand paused process-wide, with no resume since. */
    @Implements(WebView.class)
    public static class TimedWebView extends ShadowWebView {
        /**
         * Static, so every shadowed WebView in the test shares one flag.
         */
        static boolean timersPaused;

        @Implementation
        protected void pauseTimers() {
            timersPaused = true;
        }

        @Implementation
        protected void resumeTimers() {
            timersPaused = false;
        }
    }

    @Test
    @Config(shadows = TimedWebView.class)
    public void theCloseButtonClosesItsTabAndTheAddRowOpensOneInFront() throws InterruptedException {
        BrowserActivity activity = Drive.start();
        WebPageFragment first = page(activity);
        Drive.openSite(activity, 0);
        addTab(activity);
        WebPageFragment second = page(activity);
        // The flag may already be set by this point, so it is cleared first; the assertion after
        // the close then shows that closing a tab does not pause timers.
        TimedWebView.timersPaused = false;

        // Closing row 0 removes the first tab and its fragment and leaves the second tab's page in
        // front.
        openTabs(activity).getChildAt(0).findViewById(R.id.item_close_button).performClick();
        idle();
        assertEquals(1, activity.tabManager.getTabs().size());
        assertFalse(first.isAdded());
        assertSame(second, page(activity));
        assertNull(tabsDialog(activity));
        assertFalse(TimedWebView.timersPaused);

        // Keeps the new tab from opening in the same millisecond as the second tab.
        Thread.sleep(2);
        // With one tab left, the add row sits after it at index 1.
        openTabs(activity).getChildAt(1).findViewById(R.id.add_tab_button).performClick();
        idle();
        assertEquals(2, activity.tabManager.getTabs().size());
        assertNotSame(second, page(activity));
        assertTrue(page(activity).newTabView.isShown());
    }

    @Test
    public void foldAndBackDismissTheTabsDialog() {
        BrowserActivity activity = Drive.start();
        openTabs(activity);
        tabsDialog(activity).requireView().findViewById(R.id.nav_fold).performClick();
        idle();
        assertNull(tabsDialog(activity));

        openTabs(activity);
        // True means the dialog handled the back key.
        assertTrue(tabsDialog(activity).requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();
        assertNull(tabsDialog(activity));
    }

    @Test
    public void aPagesStartAndFinishRelabelItsOwnTab() throws InterruptedException {
        BrowserActivity activity = Drive.start();
        WebView web = Drive.openSite(activity, 0).webView;
        addTab(activity);

        // Calls the web view's client directly to stand in for page events. On start, tab 0's url
        // becomes the started address.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://start.example", null);
        assertEquals("https://start.example", activity.tabManager.getTabs().get(0).url);
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://start.example");
        // On finish, the tab's url field holds the web view's title instead.
        assertEquals(web.getTitle(), activity.tabManager.getTabs().get(0).url);
        // The other tab keeps its "New tab" label, so only the tab owning this web view is
        // relabelled.
        assertEquals("New tab", activity.tabManager.getTabs().get(1).url);
        assertEquals(web.getTitle(), ((TextView) openTabs(activity).getChildAt(0).findViewById(R.id.item_title)).getText().toString());
    }

    @Test
    public void anEvictedTabStaysListedAndGetsAFreshPageWhenShown() throws InterruptedException {
        BrowserActivity activity = Drive.start();
        WebPageFragment first = page(activity);
        // Adds FRAGMENT_CACHE_SIZE tabs after the first. For example, a cache size of 3 gives four
        // tabs, and the first tab's page is then no longer added.
        for (int i = 0; i < BrowserActivity.FRAGMENT_CACHE_SIZE; i++)
            addTab(activity);
        assertEquals(BrowserActivity.FRAGMENT_CACHE_SIZE + 1, activity.tabManager.getTabs().size());
        assertFalse(first.isAdded());

        openTabs(activity).getChildAt(0).performClick();
        idle();
        WebPageFragment shown = page(activity);
        assertNotSame(first, shown);
        // The fresh page is given a tab item equal to the evicted one, so the tab stays the same
        // in the list.
        assertEquals(first.getTabItem(), shown.getTabItem());
        assertTrue(shown.newTabView.isShown());

        // With no page in front, an evicted tab still gets a fresh page.
        openTabs(activity).getChildAt(0).findViewById(R.id.item_close_button).performClick();
        idle();
        // Closing the tab in front leaves no page shown.
        assertNull(page(activity));
        // The remaining tab has no cached fragment, so the next click must build its page from
        // scratch.
        assertNull(activity.tabManager.fragmentCache.get(activity.tabManager.getTabs().get(0)));
        openTabs(activity).getChildAt(0).performClick();
        idle();
        assertTrue(page(activity).newTabView.isShown());
    }
}
