package com.vellelia.af.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellelia.af.AppStart;
import com.vellelia.af.R;
import com.vellelia.af.Screens;
import com.vellelia.af.activities.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SongQuizFragmentTest {

    @Test
    public void weekListsSongsAndThumbnailPlaysPausesUntilAnotherWeek() throws Exception {
        // the device's part: the song's media
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://cdn.example/audio/102.mp3"),
                new ShadowMediaPlayer.MediaInfo(180000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        HomeActivity activity = Screens.open("song_quiz");
        Spinner weeks = (Spinner) activity.findViewById(R.id.header_spinner);
        assertEquals("Week 1", weeks.getSelectedItem());
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView();
        assertNotNull(Screens.find(list, "Boss2"));
        assertNotNull(Screens.find(list, "Song 1-2"));
        assertNotNull(Screens.find(list, "Artist 2"));

        View row = (View) Screens.find(list, "Boss2").getParent().getParent().getParent();
        row.findViewById(R.id.row_songquiz_thum).performClick();
        AppStart.idleUntil(() -> players.size() == 1 && players.get(0).getState() == State.STARTED, 5000);
        ViewGroup frame = (ViewGroup) row.findViewById(R.id.row_songquiz_player);
        assertEquals(State.STARTED, players.get(0).getState());
        assertEquals(1, frame.getChildCount());
        View button = frame.findViewById(R.id.row_playerbutton);
        button.performClick();
        assertEquals(State.PAUSED, players.get(0).getState());
        button.performClick();
        assertEquals(State.STARTED, players.get(0).getState());

        weeks.setSelection(1);
        AppStart.idleUntilSettled(activity, 10000);
        assertEquals(State.END, players.get(0).getState());
        assertNotNull(Screens.find(list, "Song 2-1"));
    }
}
