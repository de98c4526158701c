package com.vellelia.af.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellelia.af.AppStart;
import com.vellelia.af.Pull;
import com.vellelia.af.R;
import com.vellelia.af.activities.HomeActivity;
import com.vellelia.af.activities.LevelBActivity;
import com.vellelia.af.activities.LevelCActivity;
import com.vellelia.af.activities.LevelDActivity;
import com.vellelia.af.dataset.Item;
import com.vellelia.af.dataset.SBEntry;
import com.vellelia.af.dataset.SocialItem;
import com.vellelia.af.helper.AppDataHelper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.StubServers;

/** The list screens: news, photo, clips, social. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    @After
    public void reset() {
        System.clearProperty("stubs.data");
        AppDataHelper.getInstance().setUserProfile(null);
    }

    @Test
    public void newsPagesByTenUntilEmptyReloadsAndOpensTheStory() throws Exception {
        HomeActivity home = open("News");
        PullToRefreshListView news = (PullToRefreshListView) home.findViewById(R.id.content_frame).findViewById(R.id.list);
        ListView list = news.getRefreshableView();
        assertTrue(AppStart.idleUntil(() -> rows(list) == 10, 20000));
        Pull.up(news);
        assertTrue(AppStart.idleUntil(() -> rows(list) == 20, 20000));
        Pull.up(news);
        assertTrue(AppStart.idleUntil(() -> rows(list) == 25, 20000));
        Pull.up(news);
        AppStart.idleUntil(() -> false, 2500);
        assertEquals(25, rows(list));
        Pull.down(news);
        assertTrue(AppStart.idleUntil(() -> rows(list) == 10, 20000));

        adapter(list).getView(2, null, list).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(LevelDActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://cdn.example/news/3", opened.getStringExtra(LevelDActivity.KEY_URL));
        assertEquals("News", opened.getStringExtra(LevelDActivity.KEY_TITLE));
        assertBanner(home);
    }

    @Test
    public void photoOpensThePickerTabAlbumsOpenTheirPhotosAndPhotosPage() throws Exception {
        HomeActivity home = open("Photos");
        View screen = home.findViewById(R.id.content_frame);
        GridView concert = ((PullToRefreshGridView) screen.findViewById(R.id.concert)).getRefreshableView();
        assertTrue(AppStart.idleUntil(() -> concert.getAdapter() != null, 20000));
        assertEquals(2, ((Spinner) screen.findViewById(R.id.header_spinner)).getSelectedItemPosition());
        assertEquals(View.GONE, screen.findViewById(R.id.afgallery).getVisibility());
        assertEquals(2, concert.getAdapter().getCount());
        concert.getAdapter().getView(1, null, concert).performClick();
        Intent album = shadowOf(home).getNextStartedActivity();
        assertEquals(LevelCActivity.KEY_TYPE_PHOTO, album.getStringExtra(LevelCActivity.KEY_TEMPLATE));
        assertEquals("Concert", album.getStringExtra(LevelCActivity.KEY_TITLE));
        List<Item> photos = album.getParcelableArrayListExtra(LevelCActivity.KEY_LIST);
        assertEquals("http://cdn.example/photo/7", photos.get(0).getUrl());

        // the home screen's "more" on the AF picker: LevelBActivity at picker position 1
        LevelBActivity level = Robolectric.buildActivity(LevelBActivity.class, new Intent()
                .putExtra(LevelBActivity.KEY_TEMPLATE, LevelBActivity.KEY_TYPE_PHOTO).putExtra(LevelBActivity.KEY_TITLE, "Photo")
                .putExtra(LevelBActivity.KEY_PICKERPOSITION, 1)).setup().get();
        PullToRefreshGridView af = (PullToRefreshGridView) level.findViewById(R.id.afexclusive);
        GridView grid = af.getRefreshableView();
        assertTrue(AppStart.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10, 20000));
        Pull.up(af);
        assertTrue(AppStart.idleUntil(() -> grid.getAdapter().getCount() == 11, 20000));
        grid.getAdapter().getView(10, null, grid).performClick();
        Intent photo = shadowOf(level).getNextStartedActivity();
        assertEquals(LevelDActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("http://cdn.example/photo/18", photo.getStringExtra(LevelDActivity.KEY_URL));
        assertEquals("AF", photo.getStringExtra(LevelDActivity.KEY_TITLE));
    }

    @Test
    public void anEmptyPhotoTabSaysComingSoon() throws Exception {
        JSONObject photo = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/photo.json")), StandardCharsets.UTF_8));
        photo.getJSONObject("albums").remove("concert");
        serve("photo.json", photo);
        LevelBActivity level = Robolectric.buildActivity(LevelBActivity.class, new Intent()
                .putExtra(LevelBActivity.KEY_TEMPLATE, LevelBActivity.KEY_TYPE_PHOTO)).setup().get();
        View concert = level.findViewById(R.id.concert);
        assertTrue(AppStart.idleUntil(() -> AppStart.visibleTexts(concert).contains("Coming soon"), 20000));
        Pull.up((PullToRefreshGridView) concert);
        AppStart.idleUntil(() -> false, 2000);
        assertTrue(AppStart.visibleTexts(concert).contains("Coming soon"));
    }

    @Test
    public void clipSectionsOpenTheirPagedListAndMediaAsksASignedOutUserToSignIn() throws Exception {
        JSONObject clips = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/clip.json")), StandardCharsets.UTF_8));
        for (int i = 10; i < 19; i++) {
            clips.getJSONArray("clips").put(new JSONObject().put("id", "" + i).put("title", "Clip " + i).put("thumbnail", "")
                    .put("type", "media").put("clip_url", "http://cdn.example/clip/" + i).put("cat", "hilight")
                    .put("week", "3").put("date", "2015-06-20"));
        }
        serve("clip.json", clips);
        LevelBActivity level = Robolectric.buildActivity(LevelBActivity.class, new Intent()
                .putExtra(LevelBActivity.KEY_TEMPLATE, LevelBActivity.KEY_TYPE_VIDEO).putExtra(LevelBActivity.KEY_TITLE, "Clip")).setup().get();
        ViewGroup sections = (ViewGroup) level.findViewById(R.id.video_contentfream);
        assertTrue(AppStart.idleUntil(() -> AppStart.visibleTexts(sections).size() == 17, 20000));
        assertEquals(Arrays.asList("Highlight", "Clip 1", "Clip 4", "Clip 7", "Clip 10", "Clip 11", "See more",
                "Profile", "Clip 2", "Clip 5", "Clip 8", "See more", "Concert", "Clip 3", "Clip 6", "Clip 9", "See more"),
                AppStart.visibleTexts(sections));
        ViewGroup highlight = (ViewGroup) sections.getChildAt(0).findViewById(R.id.levela_child_frame_content_layout);
        ((ViewGroup) highlight.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(level.getString(R.string.txt_alert_login), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ((ViewGroup) highlight.getChildAt(5)).getChildAt(0).performClick();
        Intent more = shadowOf(level).getNextStartedActivity();
        assertEquals(LevelCActivity.KEY_TYPE_VIDEO, more.getStringExtra(LevelCActivity.KEY_TEMPLATE));
        assertBanner(level);

        LevelCActivity all = Robolectric.buildActivity(LevelCActivity.class, more).setup().get();
        PullToRefreshListView pulled = (PullToRefreshListView) all.findViewById(R.id.list);
        ListView list = pulled.getRefreshableView();
        assertTrue(AppStart.idleUntil(() -> rows(list) == 10, 20000));
        Pull.up(pulled);
        assertTrue(AppStart.idleUntil(() -> rows(list) == 12, 20000));
        Pull.down(pulled);
        assertTrue(AppStart.idleUntil(() -> rows(list) == 10, 20000));
        all.onLoginSuccess("{\"uid\":\"1000001\"}");
        adapter(list).getView(9, null, list).performClick();
        Intent clip = shadowOf(all).getNextStartedActivity();
        assertEquals("http://cdn.example/clip/16", clip.getStringExtra(LevelDActivity.KEY_URL));
        assertEquals("Highlight", clip.getStringExtra(LevelDActivity.KEY_TITLE));
        assertBanner(all);
    }

    @Test
    public void socialShowsTwentyPostsPagesAndOpensAPost() throws Exception {
        HomeActivity home = open("Social");
        PullToRefreshGridView social = (PullToRefreshGridView) home.findViewById(R.id.socail);
        GridView grid = social.getRefreshableView();
        assertTrue(AppStart.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 20, 20000));
        View tweet = grid.getAdapter().getView(0, null, grid);
        assertEquals("@fan2", ((TextView) tweet.findViewById(R.id.txttwuser)).getText().toString());
        assertEquals("Post 1, good luck!", ((TextView) tweet.findViewById(R.id.txtmsgtw)).getText().toString());
        assertEquals(View.GONE, tweet.findViewById(R.id.imageinsragram).getVisibility());
        View picture = grid.getAdapter().getView(2, null, grid);
        assertEquals(View.GONE, picture.findViewById(R.id.txtmsgtw).getVisibility());
        assertEquals(View.VISIBLE, picture.findViewById(R.id.imageinsragram).getVisibility());
        Pull.up(social);
        assertTrue(AppStart.idleUntil(() -> grid.getAdapter().getCount() == 21, 20000));
        Pull.down(social);
        assertTrue(AppStart.idleUntil(() -> grid.getAdapter().getCount() == 20, 20000));

        picture.performClick();
        Intent post = shadowOf(home).getNextStartedActivity();
        assertEquals(LevelCActivity.KEY_TYPE_SOCIAL, post.getStringExtra(LevelCActivity.KEY_TEMPLATE));
        assertEquals("instagram", post.getStringExtra(LevelCActivity.KEY_TITLE));
        assertEquals("fan4", ((SocialItem) post.getSerializableExtra(LevelCActivity.KEY_SOCIALITEM)).getAuthor_name());
    }

    /** Starts the app and taps the drawer entry with this title. */
    static HomeActivity open(String title) {
        StubServers.startOnce();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView drawer = (ListView) home.findViewById(R.id.left_drawer).findViewById(R.id.list);
        assertTrue(AppStart.idleUntil(() -> drawer.getAdapter() != null, 30000));
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (((SBEntry) drawer.getAdapter().getItem(i)).getTitle().equals(title)) {
                drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
            }
        }
        AppStart.idleUntil(() -> false, 100);
        return home;
    }

    /** Serves this data file from a folder of its own. */
    static void serve(String name, JSONObject json) throws Exception {
        StubServers.startOnce();
        Path dir = Files.createTempDirectory("stubs");
        dir.toFile().deleteOnExit();
        Files.write(dir.resolve(name), json.toString().getBytes(StandardCharsets.UTF_8)).toFile().deleteOnExit();
        System.setProperty("stubs.data", dir.toString());
    }

    static ListAdapter adapter(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    static int rows(ListView list) {
        return adapter(list) == null ? 0 : adapter(list).getCount();
    }

    /** The ad banner: the banner page, 44:320 of the screen's width high. */
    static void assertBanner(Activity activity) {
        WebView banner = (WebView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.ads_frame)).getChildAt(0)).getChildAt(0);
        assertEquals("http://ads.service.example/ads2/20150603_134051.html", shadowOf(banner).getLastLoadedUrl());
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels * 44 / 320, banner.getLayoutParams().height);
    }
}
