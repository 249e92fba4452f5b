/*
 * Robolectric tests that drive BrowserActivity through its site tiles, address bar, web page, nav
 * bar and long-press menu. Most tests then check which url the active page's WebView loaded last.
 * Each test starts a fresh activity with Drive.start and calls idle to run posted main-thread work
 * before asserting. loaded reads the active WebPageFragment, so it reflects whichever tab is in
 * front.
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

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.ucom.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Arrays;

import app.nav.BrowserViewImpl;
import app.ui.addressbar.AddressBarDialog;
import app.webpage.WebPageFragment;
import ricky.hassan3217amalbrowser.page.browser.BrowserActivity;
import ricky.hassan3217amalbrowser.widget.BrowserNavBar;

@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {

    static String loaded(BrowserActivity activity) {
        // Precondition: the active page has shown a web page at least once, otherwise its
        // browserView is still null.
        return shadowOf(page(activity).browserView.webView).getLastLoadedUrl();
    }

    @Test
    public void aTileLoadsItsSiteInTheSameTabAndAmazonWithoutItsAppToo() {
        BrowserActivity activity = Drive.start();
        WebPageFragment page = page(activity);
        assertTrue(Drive.openSite(activity, 0).isShown());
        assertEquals("https://www.Google.com", loaded(activity));

        // goHome switches the same fragment back to its new-tab view, so the second tile reuses
        // that page and its BrowserViewImpl. assertSame and the tab count of 1 confirm that no tab
        // was added.
        page.goHome();
        Drive.openSite(activity, 1);
        assertEquals("https://amzn.to/3pzje12", loaded(activity));
        assertSame(page, page(activity));
        assertEquals(1, activity.tabManager.getTabs().size());
    }

    static String go(BrowserActivity activity, String text, boolean byKeyboard) {
        // Returning home first makes sure the clicked address field belongs to the new-tab view,
        // whose click opens the dialog tagged "address_bar".
        page(activity).goHome();
        page(activity).newTabView.findViewById(R.id.address_url).performClick();
        idle();
        AddressBarDialog dialog = (AddressBarDialog) activity.getSupportFragmentManager().findFragmentByTag("address_bar");
        assertTrue(dialog.getDialog().isShowing());
        EditText field = dialog.requireView().findViewById(R.id.address_url);
        field.setText(text);
        // IME_ACTION_GO stands for the keyboard's Go key, and the other path clicks the go button.
        // After idle, either path must have closed the dialog.
        if (byKeyboard)
            field.onEditorAction(EditorInfo.IME_ACTION_GO);
        else
            dialog.requireView().findViewById(R.id.goto_button).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("address_bar"));
        return loaded(activity);
    }

    @Test
    public void theAddressBarLoadsAnAddressOrASearchByButtonAndByKeyboard() {
        BrowserActivity activity = Drive.start();
        assertEquals("https://www.example.org", go(activity, "www.example.org", false));
        assertEquals("https://www.example.com", go(activity, "example.com", false));
        assertEquals("https://www.google.com/search?q=kittens", go(activity, "kittens", false));
        assertEquals("https://www.google.com/search?q=puppies", go(activity, "puppies", true));
        assertEquals("https://www.example.com/a", go(activity, "https://www.example.com/a", false));
        assertEquals("http://example.org", go(activity, "http://example.org", true));
        assertEquals("https://mail.example.com", go(activity, "mail.example.com", true));
        assertEquals("https://www.google.com/search?q=c%2B%2B%20%26%20%23%25", go(activity, "c++ & #%", false));
    }

    static void progress(BrowserViewImpl view, int value) {
        // The chrome client is called directly, then the main looper clock advances one second so
        // tasks posted with a delay up to that long have run.
        shadowOf(view.webView).getWebChromeClient().onProgressChanged(view.webView, value);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theWebPageShowsTheStartedUrlLoadsTheAddressAndFollowsProgress() {
        BrowserActivity activity = Drive.start();
        BrowserViewImpl view = Drive.openSite(activity, 0);
        assertNotNull(view.adView);

        // Clicking the go button and clicking the address bar itself are each expected to load the
        // text typed into the bar.
        view.addressBar.setText("https://go.example");
        view.gotoButton.performClick();
        assertEquals("https://go.example", loaded(activity));
        view.addressBar.setText("https://click.example");
        view.addressBar.performClick();
        assertEquals("https://click.example", loaded(activity));

        // The page-load callbacks run once through the WebViewClient. The test then expects a load
        // through the bridge to put the started url in the address bar.
        shadowOf(view.webView).performSuccessfulPageLoadClientCallbacks();
        activity.bridge.loadUrl("https://started.example");
        idle();
        assertEquals("https://started.example", view.addressBar.getText().toString());

        // At 40 the bar is visible and shows 40. At 100 it is hidden and reset to 0.
        progress(view, 40);
        assertEquals(View.VISIBLE, view.progressBar.getVisibility());
        assertEquals(40, view.progressBar.getProgress());
        progress(view, 100);
        assertEquals(View.GONE, view.progressBar.getVisibility());
        assertEquals(0, view.progressBar.getProgress());
    }

    @Test
    public void theNavBarOfAWebPageGoesBackForwardHomeAndOpensTabsAndSettings() {
        BrowserActivity activity = Drive.start();
        BrowserViewImpl view = Drive.openSite(activity, 0);
        // The two pushed entries give the WebView a back list ending at two.example. Back
        // therefore lands on one.example, and forward returns to two.example.
        shadowOf(view.webView).pushEntryToHistory("https://one.example");
        shadowOf(view.webView).pushEntryToHistory("https://two.example");

        view.navBar.backButton.performClick();
        assertEquals("https://one.example", view.webView.getUrl());
        view.navBar.forwardButton.performClick();
        assertEquals("https://two.example", view.webView.getUrl());
        view.navBar.showTabsButton.performClick();
        view.navBar.settingsButton.performClick();
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("tabs"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("settings"));

        // Home swaps the fragment's view to the new-tab page while the tab stays and the activity
        // keeps running.
        view.navBar.homeButton.performClick();
        assertTrue(page(activity).newTabView.isShown());
        assertFalse(view.isShown());
        assertEquals(1, activity.tabManager.getTabs().size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onTheNewTabPageOnlyTabsAndSettingsAct() {
        BrowserActivity activity = Drive.start();
        BrowserNavBar navBar = page(activity).newTabView.navBar;
        // The test expects back, forward and home to do nothing here. The activity keeps running
        // and the fragment manager still holds one fragment.
        navBar.backButton.performClick();
        navBar.forwardButton.performClick();
        navBar.homeButton.performClick();
        idle();
        assertFalse(activity.isFinishing());
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

        navBar.showTabsButton.performClick();
        navBar.settingsButton.performClick();
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("tabs"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("settings"));
    }

    /**
     * Sets the hit-test result the WebView reports and fires its long-click listener. It then
     * returns the newest dialog after checking that its two items come in this order.
     */
    static AlertDialog longPress(BrowserViewImpl view, int type, String url) throws InterruptedException {
        // Tabs are told apart by the millisecond they open in.
        Thread.sleep(2);
        shadowOf(view.webView).setHitTestResult(ShadowWebView.createHitTestResult(type, url));
        // The WebView's engine, missing here, would hand the long press to this listener.
        assertTrue(shadowOf(view.webView).getOnLongClickListener().onLongClick(view.webView));
        idle();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Arrays.asList("Open in background tab", "Open in new tab"),
                Arrays.asList(shadowOf(menu).getItems()[0].toString(), shadowOf(menu).getItems()[1].toString()));
        return menu;
    }

    @Test
    public void aLongPressedImageOpensInATabBehindAndALinkInATabInFront() throws InterruptedException {
        BrowserActivity activity = Drive.start();
        WebPageFragment first = page(activity);
        BrowserViewImpl view = Drive.openSite(activity, 0);

        // Item 0 opens the image in a background tab: there are two tabs and the front page is
        // unchanged. The new tab's page is found in fragmentCache by its TabItem, and its WebView
        // loaded the image url.
        shadowOf(longPress(view, WebView.HitTestResult.IMAGE_TYPE, "https://img.example/a.png")).clickOnItem(0);
        idle();
        assertEquals(2, activity.tabManager.getTabs().size());
        assertSame(first, page(activity));
        WebPageFragment behind = (WebPageFragment) activity.tabManager.fragmentCache.get(activity.tabManager.getTabs().get(1));
        assertEquals("https://img.example/a.png", shadowOf(behind.browserView.webView).getLastLoadedUrl());

        // Item 1 opens the link in front: there are three tabs and a different active page, which
        // loaded the link.
        shadowOf(longPress(view, WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://link.example")).clickOnItem(1);
        idle();
        assertEquals(3, activity.tabManager.getTabs().size());
        assertNotSame(first, page(activity));
        assertEquals("https://link.example", loaded(activity));
    }
}
