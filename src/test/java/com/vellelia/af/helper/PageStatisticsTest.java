/*
 * Checks that opening the home screen, the news list and a news item each records a page hit in
 * both Statistic.HITS and Tracker.HITS; assertLastHit compares the newest entry of each list with
 * the expected page name and title.
 */
package com.vellelia.af.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.alrovio.mobile.android.access_blocking.util.Statistic;
import com.google.android.gms.analytics.Tracker;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellelia.af.AppStart;
import com.vellelia.af.R;
import com.vellelia.af.Screens;
import com.vellelia.af.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each screen opened sends its page name (R.string.stat, then the level) and title to the analytics and Statistic. */
@RunWith(RobolectricTestRunner.class)
public class PageStatisticsTest {

    /**
     * Statistic stores each hit as a two-element array of page and title, while a Tracker hit is a
     * map whose "&cd" key holds the screen name; only the last entry of each list is compared.
     */
    private static void assertLastHit(String page, String title) {
        assertArrayEquals(new String[] {page, title}, Statistic.HITS.get(Statistic.HITS.size() - 1));
        assertEquals(page, Tracker.HITS.get(Tracker.HITS.size() - 1).get("&cd"));
    }

    @Test
    public void openingAScreenRecordsItsPage() {
        // The hit lists are static, so they are cleared first to leave only hits from this test.
        Statistic.HITS.clear();
        Tracker.HITS.clear();
        HomeActivity home = Screens.start().get();
        assertLastHit("p_HomeA", "Home");

        Screens.pick(home, "news");
        assertLastHit("p_NewsC", "News");

        View frame = home.findViewById(R.id.content_frame);
        assertTrue(AppStart.idleUntil(() -> frame.findViewById(R.id.list) != null, 5000));
        ListView news = ((PullToRefreshListView) frame.findViewById(R.id.list)).getRefreshableView();
        // Waits up to 30 s for more than two news rows, then builds a fresh first row and clicks
        // it to open the detail screen.
        assertTrue(AppStart.idleUntil(() -> Screens.rows(news) > 2, 30000));
        Screens.adapter(news).getView(0, null, news).performClick();
        // The detail screen's recorded title is the home_news string, not the item's own title.
        assertLastHit("p_NewsD", home.getString(R.string.home_news));
    }
}
