package ricky.hassan3217amalbrowser;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import app.nav.BrowserViewImpl;
import app.webpage.WebPageFragment;
import ricky.hassan3217amalbrowser.page.browser.BrowserActivity;

/**
 * Starts the app as its host does and drives it; the io scheduler runs on a real thread, so waits
 * run the main looper while they poll.
 */
public final class Drive {

    /** Starts the launcher activity and waits for the new-tab page's sites. */
    public static BrowserActivity start() {
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        waitFor(() -> page(activity).newTabView.adapter.getItemCount() > 0);
        return activity;
    }

    public static WebPageFragment page(BrowserActivity activity) {
        return (WebPageFragment) activity.tabManager.findActiveFragment();
    }

    /** Clicks the new-tab page's tile at that position and returns the web page it opened. */
    public static BrowserViewImpl openSite(BrowserActivity activity, int position) {
        page(activity).newTabView.siteGrid.getChildAt(position).performClick();
        idle();
        return page(activity).browserView;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }
}
