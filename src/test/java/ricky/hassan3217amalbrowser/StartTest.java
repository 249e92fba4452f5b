package ricky.hassan3217amalbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ricky.hassan3217amalbrowser.Waits.waitFor;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ucom.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.newtab.NewTabView;
import app.webpage.WebPageFragment;
import ricky.hassan3217amalbrowser.page.browser.BrowserActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    public static NewTabView startedNewTab() {
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        assertEquals(1, activity.tabManager.getTabs().size());
        NewTabView newTab = ((WebPageFragment) activity.tabManager.findActiveFragment()).newTabView;
        assertTrue(newTab.isShown());
        waitFor(() -> newTab.adapter.getItemCount() > 0);
        return newTab;
    }

    @Test
    public void startShowsOneNewTabWithTheSixSitesSeededOnce() {
        RecyclerView grid = startedNewTab().siteGrid;
        List<String> tiles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++)
            tiles.add(((TextView) grid.getChildAt(i).findViewById(R.id.item_title)).getText().toString());
        assertEquals(Arrays.asList("Google", "Amazon", "Facebook", "Twitter", "Flipkart", "Youtube"), tiles);

        assertEquals(6, startedNewTab().adapter.getItemCount());
    }
}
