/*
 * Robolectric tests of the home screen's drawer against the test servers that Screens starts. One
 * test checks that the drawer lists every stock springboard entry in order with its title and that
 * the first entry's title heads the screen. The other serves an empty springboard and expects the
 * activity to finish with a toast after six requests. Screens.reset after each test restores the
 * stock data and signs out.
 */
package com.vellelia.af.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.vellelia.af.AppStart;
import com.vellelia.af.R;
import com.vellelia.af.Screens;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @After
    public void reset() {
        Screens.reset();
    }

    @Test
    public void startListsTheSpringboardInOrderAndOpensHome() throws Exception {
        HomeActivity activity = Screens.open("home");
        ListView drawer = (ListView) activity.findViewById(R.id.list);

        JSONArray data = new JSONArray(Screens.stock("springboard.json"));
        ListAdapter entries = drawer.getAdapter();
        assertEquals(data.length(), entries.getCount());
        for (int i = 0; i < data.length(); i++) {
            assertEquals(data.getJSONObject(i).getString("title"), Screens.text(entries.getView(i, null, drawer).findViewById(R.id.txtTitle)));
        }
        // Row 0 is the entry shown at start, so its title is the screen header.
        assertEquals(data.getJSONObject(0).getString("title"), Screens.text(activity.findViewById(R.id.header_title)));
    }

    @Test
    public void emptySpringboardIsTriedSixTimesThenFinishesWithToast() throws Exception {
        // Replaces only springboard.json in a copy of the stock data; the empty array yields no
        // entries.
        Screens.useData("springboard.json", "[]");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(AppStart.idleUntil(activity::isFinishing, 30000));
        assertEquals("Get SpringBoard Fail!", ShadowToast.getTextOfLatestToast());
        // Counts Api log lines for the springboard method, so exactly six attempts were made
        // before giving up.
        assertEquals(6, ShadowLog.getLogsForTag("Api").stream()
                .filter(log -> log.msg.contains("method=springboard")).count());
    }
}
