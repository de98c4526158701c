/*
 * Robolectric tests of the song quiz screen on HomeActivity. They cover the week spinner listing
 * songs, a row thumbnail that adds a player view to the row and plays and pauses, a week change
 * that ends the player and stops its time-display threads, empty weeks giving no rows, leaving the
 * screen before the weeks load, and a recycled list row playing its newly bound song. Media info
 * must be registered with ShadowMediaPlayer for a source before a player prepares it, and a create
 * listener collects each player's shadow in creation order so tests can index players.
 */
package com.vellelia.af.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellelia.af.AppStart;
import com.vellelia.af.R;
import com.vellelia.af.Screens;
import com.vellelia.af.activities.HomeActivity;
import com.vellelia.af.view.Player;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SongQuizFragmentTest {

    @After
    public void reset() {
        Screens.reset();
    }

    @Test
    public void weekListsSongsAndThumbnailPlaysPausesUntilAnotherWeek() throws Exception {
        // the device's part: the song's media
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://cdn.example/audio/102.mp3"),
                new ShadowMediaPlayer.MediaInfo(180000, 0));
        // Each created player's shadow is appended here, so index 0 is the first player and index
        // 1 the second.
        List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Snapshot of the Player threads running before the screen opens, so the last check can
        // tell that the threads started by this test have ended.
        Set<Thread> earlier = seekers();

        HomeActivity activity = Screens.open("song_quiz");
        Spinner weeks = (Spinner) activity.findViewById(R.id.header_spinner);
        assertEquals("Week 1", weeks.getSelectedItem());
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView();
        assertNotNull(Screens.find(list, "Boss2"));
        assertNotNull(Screens.find(list, "Song 1-2"));
        assertNotNull(Screens.find(list, "Artist 2"));

        // Three getParent calls climb from the song's text view to the list row, so this depends
        // on the row layout's nesting depth.
        View row = (View) Screens.find(list, "Boss2").getParent().getParent().getParent();
        row.findViewById(R.id.row_songquiz_thum).performClick();
        // The player prepares and starts asynchronously; this waits until exactly one player
        // exists and is STARTED.
        AppStart.idleUntil(() -> players.size() == 1 && players.get(0).getState() == State.STARTED, 5000);
        ViewGroup frame = (ViewGroup) row.findViewById(R.id.row_songquiz_player);
        assertEquals(State.STARTED, players.get(0).getState());
        // After the tap the row's player frame holds exactly one child, the player view with its
        // own button.
        assertEquals(1, frame.getChildCount());
        View button = frame.findViewById(R.id.row_playerbutton);
        // The same button toggles: the first click pauses, the second starts again.
        button.performClick();
        assertEquals(State.PAUSED, players.get(0).getState());
        button.performClick();
        assertEquals(State.STARTED, players.get(0).getState());

        // Index 1 is the second week; changing week must release the playing player, leaving it in
        // END, and list that week's songs such as "Song 2-1".
        weeks.setSelection(1);
        AppStart.idleUntilSettled(activity, 10000);
        assertEquals(State.END, players.get(0).getState());
        assertNotNull(Screens.find(list, "Song 2-1"));
        // the removed player's time display stops polling
        assertTrue(AppStart.idleUntil(() -> earlier.containsAll(seekers()), 3000));
    }

    @Test
    public void pullWithoutWeeksShowsNoSongs() throws Exception {
        // Served quiz data with no weeks and no songs; after a pull-down the list must show zero
        // rows.
        Screens.useData("songquiz.json", "{\"weeks\":[],\"songs\":{}}");
        HomeActivity activity = Screens.open("song_quiz");
        PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.list);
        Screens.pullDown(list);
        AppStart.idleUntilSettled(activity, 5000);
        assertEquals(0, Screens.rows(list.getRefreshableView()));
    }

    @Test
    public void leavingBeforeTheWeeksArriveLeavesNoLoadingDialog() {
        // Screens.start returns without waiting for data, so the quiz (list entry 3) is chosen and
        // left for "live" before its weeks arrive.
        HomeActivity activity = Screens.start().get();
        Screens.choose((ListView) activity.findViewById(R.id.list), 3); // Song quiz
        Screens.pick(activity, "live");
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.livestreaming_content_list)).getChildCount());
        // Leaving early must not leave the quiz's loading dialog showing, and the live screen must
        // still build its two entries.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void aSongScrolledIntoAReusedRowPlaysItsOwnSongInThatRow() throws Exception {
        // Nine songs for profile "1", each with registered media, replace the stock songs map;
        // more rows than fit on screen force the list to recycle row views.
        JSONArray songs = new JSONArray();
        for (int i = 1; i <= 9; i++) {
            String source = "http://cdn.example/audio/long" + i + ".mp3";
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(180000, 0));
            songs.put(new JSONObject().put("profile", "1").put("song_id", "" + i).put("song_name", "Long song " + i)
                    .put("artist", "Artist 1").put("source", source));
        }
        JSONObject quiz = new JSONObject(Screens.stock("songquiz.json"));
        quiz.put("songs", new JSONObject().put("1", songs));
        Screens.useData("songquiz.json", quiz.toString());
        List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        HomeActivity activity = Screens.open("song_quiz");
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView();
        // This row view object is kept across scrolling, so it can later be bound to a different
        // song.
        View row = (View) Screens.find(list, "Long song 1").getParent().getParent().getParent();
        row.findViewById(R.id.row_songquiz_thum).performClick();
        AppStart.idleUntil(() -> players.size() == 1 && players.get(0).getState() == State.STARTED, 5000);
        ViewGroup frame = (ViewGroup) row.findViewById(R.id.row_songquiz_player);
        // The first player view is kept to prove later that a new one replaced it.
        View first = frame.getChildAt(0);

        TextView song = (TextView) row.findViewById(R.id.row_songquiz_text2);
        // Scrolls the top position from 1 up to 8 with a 300 ms idle each step, stopping once the
        // held row is attached again and shows another song; for example, if at top 3 the row is
        // reused for "Long song 5", the loop ends there.
        for (int top = 1; top < 9 && (row.getParent() == null || Screens.text(song).equals("Long song 1")); top++) {
            list.setSelection(top);
            Screens.idle(300);
        }
        String shown = Screens.text(song);
        assertNotEquals("Long song 1", shown);
        row.findViewById(R.id.row_songquiz_thum).performClick();
        AppStart.idleUntil(() -> players.size() == 2 && players.get(1).getState() == State.STARTED, 5000);
        assertEquals(2, players.size());
        assertEquals(State.STARTED, players.get(1).getState());
        // substring(10) drops the ten characters of "Long song ", so "Long song 5" gives "5" and
        // the second player's source must be that song's own file.
        assertEquals(DataSource.toDataSource("http://cdn.example/audio/long" + shown.substring(10) + ".mp3"),
                players.get(1).getDataSource());
        // The first player has ended, and the reused row's frame is visible with a single new
        // player view, not the first one.
        assertEquals(State.END, players.get(0).getState());
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(1, frame.getChildCount());
        assertNotSame(first, frame.getChildAt(0));
        // A second tap on the same thumbnail pauses the song now playing instead of creating
        // another player.
        row.findViewById(R.id.row_songquiz_thum).performClick();
        assertEquals(State.PAUSED, players.get(1).getState());
    }

    /** The threads that run a player's time display. */
    private static Set<Thread> seekers() {
        // Thread.getAllStackTraces gives a snapshot; a thread counts when any of its frames
        // belongs to a class named Player followed by "$", i.e. a nested or anonymous class of
        // Player.
        Set<Thread> threads = new HashSet<Thread>();
        Thread.getAllStackTraces().forEach((thread, stack) -> {
            if (Arrays.stream(stack).anyMatch(frame -> frame.getClassName().startsWith(Player.class.getName() + "$"))) {
                threads.add(thread);
            }
        });
        return threads;
    }
}
