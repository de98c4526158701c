/*
 * Robolectric tests of the vote grid on HomeActivity. They check the row contents from the stock
 * profiles data, a pull-to-refresh that shows changed data, the header button that swaps between
 * the grid and a scores WebView, and that reloads which fail or return no profiles keep the six
 * rows already shown. Screens serves data files and holds state shared across tests, so reset runs
 * after each test.
 */
package com.vellelia.af.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.vellelia.af.AppStart;
import com.vellelia.af.R;
import com.vellelia.af.Screens;
import com.vellelia.af.activities.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileListFragmentTest {

    @After
    public void reset() {
        Screens.reset();
    }

    @Test
    public void gridReloadsOnPullAndHeaderButtonSwitchesToScoresAndBack() throws Exception {
        HomeActivity activity = Screens.open("vote");
        PullToRefreshGridView vote = (PullToRefreshGridView) activity.findViewById(R.id.vote_gridview);
        GridView grid = vote.getRefreshableView();
        // The stock profiles.json yields six grid rows.
        assertEquals(6, Screens.rows(grid));
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("1", Screens.text(first.findViewById(R.id.txtAFCode)));
        assertEquals("29 %", Screens.text(first.findViewById(R.id.row_vote_ranking_percent)));
        // The first row's thumbnail is fully opaque and the fifth (index 4) is dimmed to 0.3; both
        // are compared with zero tolerance.
        assertEquals(1f, first.findViewById(R.id.row_vote_ranking_thumb).getAlpha(), 0);
        assertEquals(0.3f, grid.getAdapter().getView(4, null, grid).findViewById(R.id.row_vote_ranking_thumb).getAlpha(), 0);

        // Serving the stock data with "29" changed to "31" makes the reload visible: the first
        // row's percent must go from "29 %" to "31 %".
        Screens.useData("profiles.json", Screens.stock("profiles.json").replace("\"29\"", "\"31\""));
        Screens.pullDown(vote);
        // getView with a null convertView builds a fresh row on each poll, so the check reads the
        // adapter's current data rather than a stale view.
        assertTrue(AppStart.idleUntil(() -> Screens.text(grid.getAdapter().getView(0, null, grid).findViewById(R.id.row_vote_ranking_percent))
                .equals("31 %"), 10000));

        TextView title = (TextView) activity.findViewById(R.id.header_title);
        View button = activity.findViewById(R.id.header_button_frame);
        assertEquals("Vote", title.getText().toString());
        // The first click switches the title and button label, shows the scores WebView, hides the
        // grid and loads the scores URL; the second click must restore the title, label and grid.
        button.performClick();
        assertEquals(activity.getString(R.string.vote_headerscore), title.getText().toString());
        assertEquals(activity.getString(R.string.vote_buttonvote), Screens.text(activity.findViewById(R.id.header_titlebutton)));
        assertTrue(activity.findViewById(R.id.vote_webview_body).isShown());
        assertFalse(vote.isShown());
        assertEquals("http://af.service.example/af12/votescore/",
                shadowOf((WebView) activity.findViewById(R.id.vote_webview_body)).getLastLoadedUrl());
        button.performClick();
        assertEquals("Vote", title.getText().toString());
        assertEquals(activity.getString(R.string.vote_buttonscore), Screens.text(activity.findViewById(R.id.header_titlebutton)));
        assertTrue(vote.isShown());
    }

    @Test
    public void aReloadThatFailsOrFindsNoProfilesEndsAndKeepsTheGrid() throws Exception {
        HomeActivity activity = Screens.open("vote");
        PullToRefreshGridView vote = (PullToRefreshGridView) activity.findViewById(R.id.vote_gridview);
        // "{}" has no profiles key and the second answer has an empty profiles array; each is
        // served and a refresh is run, and the grid must still hold six rows afterwards, so
        // neither a failed parse nor an empty list may clear the adapter.
        for (String answer : new String[] {"{}", "{\"lastupdate\":\"\",\"button\":[],\"profiles\":[]}"}) {
            Screens.useData("profiles.json", answer);
            Screens.refresh(vote);
        }
        assertEquals(6, Screens.rows(vote.getRefreshableView()));
    }
}
