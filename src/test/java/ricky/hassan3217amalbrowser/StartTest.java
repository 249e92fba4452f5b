/*
 * Starts the browser activity under Robolectric and checks that it opens with exactly one tab
 * whose new-tab view shows six site tiles in a fixed order. A second start must still list six
 * sites, so the starting sites are not added again.
 */
package ricky.hassan3217amalbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ucom.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ricky.hassan3217amalbrowser.page.browser.BrowserActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsOneNewTabWithTheSixSitesSeededOnce() {
        BrowserActivity activity = Drive.start();
        assertEquals(1, activity.tabManager.getTabs().size());
        assertTrue(Drive.page(activity).newTabView.isShown());
        RecyclerView grid = Drive.page(activity).newTabView.siteGrid;
        List<String> tiles = new ArrayList<>();
        // Reads each tile's title in the grid's child order, so the assertion below checks both
        // the names and their order.
        for (int i = 0; i < grid.getChildCount(); i++)
            tiles.add(((TextView) grid.getChildAt(i).findViewById(R.id.item_title)).getText().toString());
        assertEquals(Arrays.asList("Google", "Amazon", "Facebook", "Twitter", "Flipkart", "Youtube"), tiles);

        // If the sites were added again on this start, the adapter would report more than six
        // items.
        BrowserActivity second = Drive.start();
        assertEquals(6, Drive.page(second).newTabView.adapter.getItemCount());
    }
}
