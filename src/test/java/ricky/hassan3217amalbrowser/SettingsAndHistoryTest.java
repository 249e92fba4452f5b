/*
 * Robolectric tests for the settings dialog's history entry, no-picture switch and exit button.
 * Helpers open the dialog through the bridge and fold it. Another helper opens HistoryActivity
 * from the intent BrowserActivity started and waits for its load. storedPages counts History rows
 * with a blocking query on an io thread, because the DAO must not run on the main thread. The
 * first test installs LoadedWebView so pages report full progress, which it expects before a visit
 * is recorded.
 */
package ricky.hassan3217amalbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ricky.hassan3217amalbrowser.Drive.idle;
import static ricky.hassan3217amalbrowser.Drive.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ucom.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWebView;

import app.nav.BrowserViewImpl;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import ricky.hassan3217amalbrowser.page.browser.BrowserActivity;
import ricky.hassan3217amalbrowser.page.history.HistoryActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndHistoryTest {

    /** A WebView whose pages load in full, as the engine missing here would report. */
    @Implements(WebView.class)
    public static class LoadedWebView extends ShadowWebView {
        /**
         * Every WebView under this shadow reports progress 100.
         */
        @Implementation
        protected int getProgress() {
            return 100;
        }
    }

    /** Opens the settings dialog and returns its view. */
    static View settings(BrowserActivity activity) {
        activity.bridge.openSettings();
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag("settings").requireView();
    }

    static void fold(BrowserActivity activity, View settings) {
        settings.findViewById(R.id.nav_fold).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("settings"));
    }

    /** Opens the history from the settings and waits until it lists what is stored. */
    static HistoryActivity openHistory(BrowserActivity activity) {
        settings(activity).findViewById(R.id.history).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("settings"));
        // 1000 is BrowserActivity.REQUEST_HISTORY. The test builds the history activity itself
        // from the captured intent.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1000, started.requestCode);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, started.intent).setup().get();
        // The loading Disposable reports disposed once the observable completes, so this wait ends
        // after showHistory has filled rows.
        waitFor(history.loading::isDisposed);
        return history;
    }

    static int storedPages(BrowserActivity activity) {
        EasyApplication application = (EasyApplication) activity.getApplication();
        // blockingFirst holds the test thread until the io thread returns the count.
        return Observable.fromCallable(() -> application.database.historyDao().all().size())
                .subscribeOn(Schedulers.io()).blockingFirst();
    }

    @Test
    @Config(shadows = LoadedWebView.class)
    public void finishedPagesAreListedNewestFirstAndAPickedOneOpens() {
        BrowserActivity activity = Drive.start();
        assertEquals(0, openHistory(activity).rows.size());

        BrowserViewImpl view = Drive.openSite(activity, 0);
        shadowOf(view.webView).performSuccessfulPageLoadClientCallbacks();
        activity.bridge.loadUrl("https://first.example");
        idle();
        // Visits are stored on another thread, so the test polls until the first load gives one
        // row and the second load gives two.
        waitFor(() -> storedPages(activity) == 1);
        activity.bridge.loadUrl("https://second.example");
        idle();
        waitFor(() -> storedPages(activity) == 2);

        HistoryActivity history = openHistory(activity);
        ListView list = (ListView) ((ViewGroup) history.findViewById(android.R.id.content)).getChildAt(0);
        // Newest first: second.example is at index 0 and first.example at index 1.
        assertEquals(2, list.getChildCount());
        assertEquals("https://second.example", ((TextView) list.getChildAt(0).findViewById(android.R.id.text2)).getText().toString());
        assertEquals("https://first.example", ((TextView) list.getChildAt(1).findViewById(android.R.id.text2)).getText().toString());

        // Row 1 picks first.example. Its result intent goes back to BrowserActivity, whose
        // onActivityResult loads it through the bridge into the same WebView.
        shadowOf(list).performItemClick(1);
        assertTrue(history.isFinishing());
        Intent picked = shadowOf(history).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(history).getResultCode());
        shadowOf(activity).receiveResult(shadowOf(activity).peekNextStartedActivity(), Activity.RESULT_OK, picked);
        assertEquals("https://first.example", shadowOf(view.webView).getLastLoadedUrl());
    }

    @Test
    public void noPictureModeIsStoredShownAgainAndBlocksImagesFromTheNextLoad() {
        BrowserActivity activity = Drive.start();
        BrowserViewImpl view = Drive.openSite(activity, 0);
        assertFalse(view.webView.getSettings().getBlockNetworkImage());

        View settings = settings(activity);
        CheckBox box = settings.findViewById(R.id.no_picture_mode);
        assertFalse(box.isChecked());
        box.performClick();
        // Clicking the box stores "no_pic_mode" as true in the default shared preferences right
        // away.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("no_pic_mode", false));
        fold(activity, settings);
        // The stored mode changes nothing until the next load, which turns image blocking on.
        // Unchecking it later takes effect the same way, at the following load.
        assertFalse(view.webView.getSettings().getBlockNetworkImage());
        activity.bridge.loadUrl("https://a.example");
        assertTrue(view.webView.getSettings().getBlockNetworkImage());

        settings = settings(activity);
        box = settings.findViewById(R.id.no_picture_mode);
        assertTrue(box.isChecked());
        box.performClick();
        fold(activity, settings);
        activity.bridge.loadUrl("https://b.example");
        assertFalse(view.webView.getSettings().getBlockNetworkImage());
    }

    @Test
    public void exitEndsTheProcess() {
        BrowserActivity activity = Drive.start();
        settings(activity).findViewById(R.id.exit_app).performClick();
        // Exit is expected to kill the app's own process, which ShadowProcess records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
