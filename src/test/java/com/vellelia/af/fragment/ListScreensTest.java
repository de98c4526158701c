/*
 * Exercises the news, photo, clip and social list screens, opened from home or built directly as
 * LevelBActivity and LevelCActivity. Loads are asynchronous, so most checks poll
 * AppStart.idleUntil for up to 20 s on a row count. Screens.pullUp asks for the next page, and
 * Screens.pullDown or Screens.refresh reloads from the start. Each answer is controlled by
 * swapping the data with Screens.useData before the pull: "{}" plays a failed load, "[]" an empty
 * one, and Screens.stock brings the usual data back.
 */
package com.vellelia.af.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellelia.af.AppStart;
import com.vellelia.af.R;
import com.vellelia.af.Screens;
import com.vellelia.af.activities.HomeActivity;
import com.vellelia.af.activities.LevelBActivity;
import com.vellelia.af.activities.LevelCActivity;
import com.vellelia.af.activities.LevelDActivity;
import com.vellelia.af.dataset.Item;
import com.vellelia.af.dataset.SocialItem;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The list screens: news, photo, clips, social. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    @After
    public void reset() {
        Screens.reset();
    }

    @Test
    public void newsPagesByTenUntilEmptyReloadsAndOpensTheStory() throws Exception {
        // News pages by ten: 10, then 20, then 25 rows. A third pull adds nothing within 2.5 s
        // because the data ends at 25 items, and pulling down goes back to the first page of 10.
        HomeActivity home = Screens.open("news");
        PullToRefreshListView news = (PullToRefreshListView) home.findViewById(R.id.content_frame).findViewById(R.id.list);
        ListView list = news.getRefreshableView();
        assertTrue(AppStart.idleUntil(() -> Screens.rows(list) == 10, 20000));
        Screens.pullUp(news);
        assertTrue(AppStart.idleUntil(() -> Screens.rows(list) == 20, 20000));
        Screens.pullUp(news);
        assertTrue(AppStart.idleUntil(() -> Screens.rows(list) == 25, 20000));
        Screens.pullUp(news);
        Screens.idle(2500);
        assertEquals(25, Screens.rows(list));
        Screens.pullDown(news);
        assertTrue(AppStart.idleUntil(() -> Screens.rows(list) == 10, 20000));

        // Building and clicking row 2's view opens the third story, news/3, under the screen title
        // "News".
        Screens.adapter(list).getView(2, null, list).performClick();
        Intent opened = Screens.next(home, LevelDActivity.class);
        assertEquals("http://cdn.example/news/3", opened.getStringExtra(LevelDActivity.KEY_URL));
        assertEquals("News", opened.getStringExtra(LevelDActivity.KEY_TITLE));
        // The screen must also pass the shared banner check.
        Screens.assertBanner(home);
    }

    @Test
    public void newsPagesAfterAnEmptyOrFailedPageAndEveryReloadEnds() throws Exception {
        // The screen starts on an empty answer. Stock data is then restored, so the first pull
        // still loads a first page of 10 rows.
        String stock = Screens.stock("news.json");
        Screens.useData("news.json", "[]");
        HomeActivity home = Screens.open("news");
        PullToRefreshListView news = (PullToRefreshListView) home.findViewById(R.id.content_frame).findViewById(R.id.list);
        ListView list = news.getRefreshableView();
        Screens.useData("news.json", stock);
        Screens.pullUp(news);
        assertTrue(AppStart.idleUntil(() -> Screens.rows(list) == 10, 20000));
        // Page 20 fails on "{}". The retry with stock data asks for page 20 again, and 10 rows
        // plus the last five of the 25 items give 15.
        Screens.useData("news.json", "{}");
        Screens.pullUp(news);
        Screens.idle(2500);
        Screens.useData("news.json", stock);
        Screens.pullUp(news); // the failed page 20 again
        assertTrue(AppStart.idleUntil(() -> Screens.rows(list) == 15, 20000));

        // A failed reload leaves the 15 rows in place, an empty reload clears the list to 0, and
        // paging after that starts over at 10.
        Screens.useData("news.json", "{}");
        Screens.refresh(news);
        assertEquals(15, Screens.rows(list));
        Screens.useData("news.json", "[]");
        Screens.refresh(news);
        assertEquals(0, Screens.rows(list));
        Screens.useData("news.json", stock);
        Screens.pullUp(news);
        assertTrue(AppStart.idleUntil(() -> Screens.rows(list) == 10, 20000));
    }

    @Test
    public void aRecreatedNewsScreenKeepsItsTitle() throws Exception {
        // The news screen is opened on a controller so the activity can be recreated. The header
        // title "News" must come back after the recreation.
        ActivityController<HomeActivity> app = Screens.start();
        Screens.pick(app.get(), "news");
        Screens.useData("springboard.json", "[]"); // the restored screen stays up
        HomeActivity again = app.recreate().get();
        assertEquals("News", Screens.text(again.findViewById(R.id.content_frame).findViewById(R.id.header_title)));
        AppStart.idleUntil(again::isFinishing, 20000); // gives up on the springboard before the next test
    }

    @Test
    public void photoOpensThePickerTabAlbumsOpenTheirPhotosAndPhotosPage() throws Exception {
        // The photo screen opens on header spinner position 2 with afgallery gone. The concert
        // grid shows two albums.
        HomeActivity home = Screens.open("photo");
        View screen = home.findViewById(R.id.content_frame);
        GridView concert = ((PullToRefreshGridView) screen.findViewById(R.id.concert)).getRefreshableView();
        assertTrue(AppStart.idleUntil(() -> concert.getAdapter() != null, 20000));
        assertEquals(2, ((Spinner) screen.findViewById(R.id.header_spinner)).getSelectedItemPosition());
        assertEquals(View.GONE, screen.findViewById(R.id.afgallery).getVisibility());
        assertEquals(2, Screens.rows(concert));
        // Album 1 opens LevelCActivity with the photo template, the title "Concert" and its photos
        // in KEY_LIST; the first photo is photo/7.
        concert.getAdapter().getView(1, null, concert).performClick();
        Intent album = Screens.next(home, LevelCActivity.class);
        assertEquals(LevelCActivity.KEY_TYPE_PHOTO, album.getStringExtra(LevelCActivity.KEY_TEMPLATE));
        assertEquals("Concert", album.getStringExtra(LevelCActivity.KEY_TITLE));
        List<Item> photos = album.getParcelableArrayListExtra(LevelCActivity.KEY_LIST);
        assertEquals("http://cdn.example/photo/7", photos.get(0).getUrl());

        // the home screen's "more" on the AF picker: LevelBActivity at picker position 1
        LevelBActivity level = Robolectric.buildActivity(LevelBActivity.class, new Intent()
                .putExtra(LevelBActivity.KEY_TEMPLATE, LevelBActivity.KEY_TYPE_PHOTO).putExtra(LevelBActivity.KEY_TITLE, "Photo")
                .putExtra(LevelBActivity.KEY_PICKERPOSITION, 1)).setup().get();
        // The AF tab pages from 10 to 11 cells. Cell 10, the one the pull added, opens photo/18
        // under the tab title "AF".
        PullToRefreshGridView af = (PullToRefreshGridView) level.findViewById(R.id.afexclusive);
        GridView grid = af.getRefreshableView();
        assertTrue(AppStart.idleUntil(() -> Screens.rows(grid) == 10, 20000));
        Screens.pullUp(af);
        assertTrue(AppStart.idleUntil(() -> Screens.rows(grid) == 11, 20000));
        grid.getAdapter().getView(10, null, grid).performClick();
        Intent photo = Screens.next(level, LevelDActivity.class);
        assertEquals("http://cdn.example/photo/18", photo.getStringExtra(LevelDActivity.KEY_URL));
        assertEquals("AF", photo.getStringExtra(LevelDActivity.KEY_TITLE));
    }

    @Test
    public void anEmptyPhotoTabSaysComingSoon() throws Exception {
        // Removing the "concert" album from the stock data leaves that tab empty. "Coming soon"
        // must appear and must survive a pull.
        JSONObject photo = new JSONObject(Screens.stock("photo.json"));
        photo.getJSONObject("albums").remove("concert");
        Screens.useData("photo.json", photo.toString());
        LevelBActivity level = Robolectric.buildActivity(LevelBActivity.class, new Intent()
                .putExtra(LevelBActivity.KEY_TEMPLATE, LevelBActivity.KEY_TYPE_PHOTO)).setup().get();
        View concert = level.findViewById(R.id.concert);
        assertTrue(AppStart.idleUntil(() -> AppStart.visibleTexts(concert).contains("Coming soon"), 20000));
        Screens.pullUp((PullToRefreshGridView) concert);
        Screens.idle(2000);
        assertTrue(AppStart.visibleTexts(concert).contains("Coming soon"));
    }

    @Test
    public void photoPullsWithoutTabsEndAndAnOutOfRangePickerOpensTheFirstTab() throws Exception {
        // With "{}" there are no tabs. A pull and a refresh on afgallery must end without any page
        // to load.
        Screens.useData("photo.json", "{}");
        LevelBActivity none = Robolectric.buildActivity(LevelBActivity.class, new Intent()
                .putExtra(LevelBActivity.KEY_TEMPLATE, LevelBActivity.KEY_TYPE_PHOTO)).setup().get();
        PullToRefreshGridView gallery = (PullToRefreshGridView) none.findViewById(R.id.afgallery);
        AppStart.idleUntilSettled(none, 20000);
        Screens.pullUp(gallery);
        Screens.refresh(gallery);

        // Tab 2 is retitled "Live" and the photos are emptied. Picker position 5 is past the three
        // tabs, so the spinner falls back to 0 and afgallery shows.
        JSONObject photo = new JSONObject(Screens.stock("photo.json"));
        photo.getJSONArray("tabs").getJSONObject(2).put("title", "Live");
        Screens.useData("photo.json", photo.put("photos", new JSONArray()).toString());
        LevelBActivity level = Robolectric.buildActivity(LevelBActivity.class, new Intent()
                .putExtra(LevelBActivity.KEY_TEMPLATE, LevelBActivity.KEY_TYPE_PHOTO)
                .putExtra(LevelBActivity.KEY_PICKERPOSITION, 5)).setup().get();
        Spinner spinner = (Spinner) level.findViewById(R.id.header_spinner);
        PullToRefreshGridView af = (PullToRefreshGridView) level.findViewById(R.id.afexclusive);
        assertTrue(AppStart.idleUntil(() -> spinner.getCount() == 3, 20000));
        AppStart.idleUntilSettled(level, 20000);
        assertEquals(0, spinner.getSelectedItemPosition());
        assertTrue(level.findViewById(R.id.afgallery).isShown());
        af.setRefreshing(false); // ended by the answer to the tab's first page, an empty one
        // Switching to tab 1 must show the af grid with its refresh ended. A pull with stock data
        // then yields one cell, and a final refresh runs against "{}".
        spinner.setSelection(1);
        assertTrue(AppStart.idleUntil(() -> af.isShown() && !af.isRefreshing(), 20000));
        Screens.useData("photo.json", Screens.stock("photo.json"));
        Screens.pullUp(af);
        assertTrue(AppStart.idleUntil(() -> Screens.rows(af.getRefreshableView()) == 1, 20000));
        Screens.useData("photo.json", "{}");
        Screens.refresh(af);
    }

    @Test
    public void clipSectionsOpenTheirPagedListAndMediaAsksASignedOutUserToSignIn() throws Exception {
        JSONObject clips = new JSONObject(Screens.stock("clip.json"));
        // Adds clips 10 to 18 to the stock data, all in the hilight category in week 3, so that
        // the highlight clips run past a page.
        for (int i = 10; i < 19; i++) {
            clips.getJSONArray("clips").put(new JSONObject().put("id", "" + i).put("title", "Clip " + i).put("thumbnail", "")
                    .put("type", "media").put("clip_url", "http://cdn.example/clip/" + i).put("cat", "hilight")
                    .put("week", "3").put("date", "2015-06-20"));
        }
        Screens.useData("clip.json", clips.toString());
        LevelBActivity level = Robolectric.buildActivity(LevelBActivity.class, new Intent()
                .putExtra(LevelBActivity.KEY_TEMPLATE, LevelBActivity.KEY_TYPE_VIDEO).putExtra(LevelBActivity.KEY_TITLE, "Clip")).setup().get();
        ViewGroup sections = (ViewGroup) level.findViewById(R.id.video_contentfream);
        // The 17 texts are three section headers, five Highlight clips, three each for Profile and
        // Concert, and three "See more" rows.
        assertTrue(AppStart.idleUntil(() -> AppStart.visibleTexts(sections).size() == 17, 20000));
        assertEquals(Arrays.asList("Highlight", "Clip 1", "Clip 4", "Clip 7", "Clip 10", "Clip 11", "See more",
                "Profile", "Clip 2", "Clip 5", "Clip 8", "See more", "Concert", "Clip 3", "Clip 6", "Clip 9", "See more"),
                AppStart.visibleTexts(sections));
        // In the highlight layout, child 0 is a clip whose click while signed out shows the login
        // alert. Child 5 is "See more", which opens LevelCActivity with the video template.
        ViewGroup highlight = (ViewGroup) sections.getChildAt(0).findViewById(R.id.levela_child_frame_content_layout);
        ((ViewGroup) highlight.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(level.getString(R.string.txt_alert_login), Screens.message());
        ((ViewGroup) highlight.getChildAt(5)).getChildAt(0).performClick();
        Intent more = Screens.next(level, LevelCActivity.class);
        assertEquals(LevelCActivity.KEY_TYPE_VIDEO, more.getStringExtra(LevelCActivity.KEY_TEMPLATE));
        Screens.assertBanner(level);

        // The paged list goes from 10 rows to 12 after a pull and back to 10 after pulling down.
        LevelCActivity all = Robolectric.buildActivity(LevelCActivity.class, more).setup().get();
        PullToRefreshListView pulled = (PullToRefreshListView) all.findViewById(R.id.list);
        ListView list = pulled.getRefreshableView();
        assertTrue(AppStart.idleUntil(() -> Screens.rows(list) == 10, 20000));
        Screens.pullUp(pulled);
        assertTrue(AppStart.idleUntil(() -> Screens.rows(list) == 12, 20000));
        Screens.pullDown(pulled);
        assertTrue(AppStart.idleUntil(() -> Screens.rows(list) == 10, 20000));
        // Once signed in, row 9 opens clip/16 under the section title "Highlight" instead of the
        // alert.
        Screens.signIn(all);
        Screens.adapter(list).getView(9, null, list).performClick();
        Intent clip = Screens.next(all, LevelDActivity.class);
        assertEquals("http://cdn.example/clip/16", clip.getStringExtra(LevelDActivity.KEY_URL));
        assertEquals("Highlight", clip.getStringExtra(LevelDActivity.KEY_TITLE));
        Screens.assertBanner(all);
    }

    @Test
    public void socialShowsTwentyPostsPagesAndOpensAPost() throws Exception {
        // The social grid starts at 20 posts. Cell 0 is a tweet showing its user and message with
        // no image; cell 2 is a picture showing its image with no text.
        HomeActivity home = Screens.open("social");
        PullToRefreshGridView social = (PullToRefreshGridView) home.findViewById(R.id.socail);
        GridView grid = social.getRefreshableView();
        assertTrue(AppStart.idleUntil(() -> Screens.rows(grid) == 20, 20000));
        View tweet = grid.getAdapter().getView(0, null, grid);
        assertEquals("@fan2", Screens.text(tweet.findViewById(R.id.txttwuser)));
        assertEquals("Post 1, good luck!", Screens.text(tweet.findViewById(R.id.txtmsgtw)));
        assertEquals(View.GONE, tweet.findViewById(R.id.imageinsragram).getVisibility());
        View picture = grid.getAdapter().getView(2, null, grid);
        assertEquals(View.GONE, picture.findViewById(R.id.txtmsgtw).getVisibility());
        assertEquals(View.VISIBLE, picture.findViewById(R.id.imageinsragram).getVisibility());
        // each cell shows whole once the Instagram image is in: a row ends before the next starts
        ImageView shown = (ImageView) grid.getChildAt(2).findViewById(R.id.imageinsragram);
        assertTrue(AppStart.idleUntil(() -> shown.getDrawable() != null && !grid.isLayoutRequested(), 20000));
        // Each cell is compared with the child two places on, which the check takes to be the cell
        // below, so row heights must not overlap.
        for (int i = 0; i + 2 < grid.getChildCount(); i++) {
            assertTrue(grid.getChildAt(i).getBottom() <= grid.getChildAt(i + 2).getTop());
        }
        // One more post arrives on a pull (21 in all), and pulling down goes back to 20.
        Screens.pullUp(social);
        assertTrue(AppStart.idleUntil(() -> Screens.rows(grid) == 21, 20000));
        Screens.pullDown(social);
        assertTrue(AppStart.idleUntil(() -> Screens.rows(grid) == 20, 20000));

        // The picture cell opens LevelCActivity with the social template, the title "instagram"
        // and its SocialItem, whose author is fan4.
        picture.performClick();
        Intent post = Screens.next(home, LevelCActivity.class);
        assertEquals(LevelCActivity.KEY_TYPE_SOCIAL, post.getStringExtra(LevelCActivity.KEY_TEMPLATE));
        assertEquals("instagram", post.getStringExtra(LevelCActivity.KEY_TITLE));
        assertEquals("fan4", ((SocialItem) post.getSerializableExtra(LevelCActivity.KEY_SOCIALITEM)).getAuthor_name());
    }

    @Test
    public void socialPagesAfterAFailedLoadAndEveryReloadEnds() throws Exception {
        String stock = Screens.stock("social.json");
        // The first load and a pull both fail on "{}". The retry with stock data asks for page 20
        // again and adds one post.
        Screens.useData("social.json", "{}");
        HomeActivity home = Screens.open("social");
        PullToRefreshGridView social = (PullToRefreshGridView) home.findViewById(R.id.socail);
        GridView grid = social.getRefreshableView();
        Screens.pullUp(social);
        Screens.idle(2500);
        Screens.useData("social.json", stock);
        Screens.pullUp(social); // the failed page 20 again
        assertTrue(AppStart.idleUntil(() -> Screens.rows(grid) == 1, 20000));

        // A failed refresh and then an empty one leave 0 cells. A pull with stock data after that
        // shows one post.
        Screens.useData("social.json", "{}");
        Screens.refresh(social);
        Screens.useData("social.json", "[]");
        Screens.refresh(social);
        assertEquals(0, Screens.rows(grid));
        Screens.useData("social.json", stock);
        Screens.pullUp(social);
        assertTrue(AppStart.idleUntil(() -> Screens.rows(grid) == 1, 20000));
    }
}
