/*
 * Drives the home screen under Robolectric and checks where each tap leads, judged by the activity
 * and extras of the intent that Screens.next returns. The first test uses the data from
 * Screens.open as it stands to cover the highlight slider, the news, photo and clip sections and
 * the profile strip. The second test first swaps in an inline home.json to cover the live item, a
 * full news section, a coming-soon section and a section without a picker. The third test leaves
 * home for the live screen before home has loaded. Screens.reset runs after every test.
 */
package com.vellelia.af.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.alrovio.mobile.android.media.VDOStreamingDisplay;
import com.vellelia.af.AppStart;
import com.vellelia.af.R;
import com.vellelia.af.Screens;
import com.vellelia.af.activities.HomeActivity;
import com.vellelia.af.activities.LevelBActivity;
import com.vellelia.af.activities.LevelCActivity;
import com.vellelia.af.activities.LevelDActivity;
import com.vellelia.af.dataset.Item;
import com.vellelia.af.dataset.VideoApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @After
    public void reset() {
        Screens.reset();
    }

    @Test
    public void highlightsSectionsAndProfilesOpenTheirScreens() throws Exception {
        HomeActivity activity = Screens.open("home");
        // With the data that Screens.open uses as it stands, the live frame is not shown; the
        // second test turns it on with "live":true.
        assertFalse(activity.findViewById(R.id.child_frame_live).isShown());

        // the slider: one dot per highlight, the selected one lit; a tap opens its link
        ViewGroup slide = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.child_frame_hilight)).getChildAt(0);
        // The slide holds the gallery at child 0 and the row of dots at child 1, so three dots
        // stand for three highlight entries.
        Gallery gallery = (Gallery) slide.getChildAt(0);
        ViewGroup dots = (ViewGroup) slide.getChildAt(1);
        assertEquals(3, dots.getChildCount());
        // Selecting index 1 and then idling 200 ms lets the selection repaint the dots: dot 0
        // falls back to bullet_non and dot 1 becomes bullet_act.
        gallery.setSelection(1);
        Screens.idle(200);
        assertEquals(R.drawable.bullet_non, dot(dots, 0));
        assertEquals(R.drawable.bullet_act, dot(dots, 1));
        // Clicking position 1 opens the second highlight, so KEY_URL carries news/2.
        gallery.performItemClick(gallery.getSelectedView(), 1, 1);
        Intent opened = Screens.next(activity, LevelDActivity.class);
        assertEquals("http://cdn.example/news/2", opened.getStringExtra(LevelDActivity.KEY_URL));

        // The sections sit in contentframe in data order: news at 0, photo at 1 and clip at 2.
        ViewGroup sections = (ViewGroup) activity.findViewById(R.id.contentframe);
        View news = sections.getChildAt(0);
        // A news row goes straight to the LevelDActivity detail page, here with the same URL as
        // the second highlight. Its "more" row instead opens the LevelCActivity list with the news
        // template.
        Screens.tap(news, "News 2");
        assertEquals("http://cdn.example/news/2", Screens.next(activity, LevelDActivity.class).getStringExtra(LevelDActivity.KEY_URL));
        Screens.tap(news, activity.getString(R.string.more_msg));
        assertEquals(LevelCActivity.KEY_TYPE_NEWS, Screens.next(activity, LevelCActivity.class).getStringExtra(LevelCActivity.KEY_TEMPLATE));

        // photo section: albums open their photos; a chosen picker's single photos, "more" at its position
        View photo = sections.getChildAt(1);
        // An album opens LevelCActivity under the picker's title "Gallery" and carries its photos
        // in KEY_LIST, where the first photo of "Week 2" is "Photo 3".
        Screens.tap(photo, "Week 2");
        opened = Screens.next(activity, LevelCActivity.class);
        assertEquals("Gallery", opened.getStringExtra(LevelCActivity.KEY_TITLE));
        assertEquals("Photo 3", ((Item) opened.getParcelableArrayListExtra(LevelCActivity.KEY_LIST).get(0)).getTitle());
        // After spinner index 2 is chosen, a single photo opens its own URL, and "more" opens
        // LevelBActivity with KEY_PICKERPOSITION 1, not 2.
        choose(activity, photo, 2);
        Screens.tap(photo, "Photo 9");
        assertEquals("http://cdn.example/photo/9", Screens.next(activity, LevelDActivity.class).getStringExtra(LevelDActivity.KEY_URL));
        Screens.tap(photo, activity.getString(R.string.more_msg));
        assertEquals(1, Screens.next(activity, LevelBActivity.class).getIntExtra(LevelBActivity.KEY_PICKERPOSITION, -1));

        // clip section: a chosen picker's clips, "more" opens them with a VideoApi
        View clip = sections.getChildAt(2);
        // Spinner index 3 replaces the clips: "Clip 1" is gone. "Clip 3" tapped while signed out
        // brings only the login alert.
        choose(activity, clip, 3);
        assertNull(Screens.find(clip, "Clip 1"));
        Screens.tap(clip, "Clip 3");
        assertEquals(activity.getString(R.string.txt_alert_login), Screens.message());
        Screens.tap(clip, activity.getString(R.string.more_msg));
        opened = Screens.next(activity, LevelCActivity.class);
        // The clip section's "more" passes a VideoApi titled "Concert" rather than a list. The
        // built LevelCActivity must load "Clip 9" from it within 10 s.
        assertEquals("Concert", ((VideoApi) opened.getParcelableExtra(LevelCActivity.KEY_VIDEOAPI)).getTitle());
        LevelCActivity clips = Robolectric.buildActivity(LevelCActivity.class, opened).setup().get();
        assertTrue(AppStart.idleUntil(() -> Screens.find(clips.findViewById(R.id.content_frame), "Clip 9") != null, 10000));

        // the profile strip: name, mirror for profiles that are out, a tap opens the profile
        ViewGroup profiles = (ViewGroup) activity.findViewById(R.id.aflistframe);
        // The profile name must be an af.TextView. The mirror thumb is hidden on row 0 and shown
        // on row 4, which is a profile that is out.
        assertTrue(profiles.getChildAt(0).findViewById(R.id.row_levela_aflist_name) instanceof af.TextView);
        assertFalse(profiles.getChildAt(0).findViewById(R.id.row_levela_aflist_thumb_mirror).isShown());
        assertTrue(profiles.getChildAt(4).findViewById(R.id.row_levela_aflist_thumb_mirror).isShown());
        // Tapping the profile "Mint 1" opens LevelCActivity with KEY_ID "1".
        Screens.tap(profiles, "Mint 1");
        assertEquals("1", Screens.next(activity, LevelCActivity.class).getStringExtra(LevelCActivity.KEY_ID));
    }

    @Test
    public void liveItemAsksSignInThenPlaysAndSectionsShowFiveOrComingSoon() throws Exception {
        // The inline home.json turns live on and has no highlights. Its three sections are news, a
        // photo section with cat=none and a photo section with cat=gallery.
        Screens.useData("home.json", "{\"live\":true,\"hilight\":[],\"data\":["
                + "{\"title\":\"News\",\"contents\":{\"api_url\":\"http://af.service.example/af12/api/af/news\"}},"
                + "{\"title\":\"Photo\",\"contents\":{\"api_url\":\"http://af.service.example/af12/api/af/photo/album?cat=none\"}},"
                + "{\"title\":\"Photo\",\"contents\":{\"api_url\":\"http://af.service.example/af12/api/af/photo/album?cat=gallery\"}}]}");
        HomeActivity activity = Screens.open("home");
        // An empty hilight array hides the whole highlight frame.
        assertFalse(activity.findViewById(R.id.child_frame_hilight).isShown());
        ViewGroup sections = (ViewGroup) activity.findViewById(R.id.contentframe);
        // Six children are five news rows plus the "more" row, the same layout as the clip
        // sections in ListScreensTest, whose child 5 is "See more".
        assertEquals(6, ((ViewGroup) sections.getChildAt(0).findViewById(R.id.levela_child_frame_content_layout)).getChildCount());
        // The cat=none photo section shows its coming-soon frame instead of content.
        assertTrue(sections.getChildAt(1).findViewById(R.id.levela_child_frame_content_frame_comingsoon).isShown());
        // a section without a picker: an album opens under the section's title
        Screens.tap(sections.getChildAt(2), "Week 2");
        // This section has no picker, so the album opens under the section title "Photo" rather
        // than "Gallery" as in the first test.
        assertEquals("Photo", Screens.next(activity, LevelCActivity.class).getStringExtra(LevelCActivity.KEY_TITLE));

        View live = activity.findViewById(R.id.child_frame_live);
        // Signed out, the live item shows the login alert and starts no activity.
        live.performClick();
        assertEquals(activity.getString(R.string.txt_alert_login), Screens.message());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // After Screens.signIn the same click starts the player with sso_id 1000001 and the live
        // item's content_id 9001.
        Screens.signIn(activity);
        live.performClick();
        Intent player = Screens.next(activity, VDOStreamingDisplay.class);
        assertEquals("1000001", player.getStringExtra("sso_id"));
        assertEquals("9001", player.getStringExtra("content_id"));

        // the button to the live list
        activity.findViewById(R.id.child_frame_button).performClick();
        // The live list is built from the started intent and must reach two rows within 10 s.
        LevelCActivity list = Robolectric.buildActivity(LevelCActivity.class, Screens.next(activity, LevelCActivity.class)).setup().get();
        ViewGroup rows = (ViewGroup) list.findViewById(R.id.livestreaming_content_list);
        assertTrue(AppStart.idleUntil(() -> rows.getChildCount() == 2, 10000));
    }

    @Test
    public void leavingHomeBeforeItLoadsLeavesNoLoadingDialog() {
        // Screens.start gives an activity on which no screen has opened yet. Choosing list entry 0
        // and picking "live" leaves home before its data arrives.
        HomeActivity activity = Screens.start().get();
        Screens.choose((ListView) activity.findViewById(R.id.list), 0);
        Screens.pick(activity, "live");
        // The live list already has its two rows, and no dialog from the abandoned home load may
        // still be showing.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.livestreaming_content_list)).getChildCount());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    /**
     * Selects a picker entry in a section's spinner, then waits up to 10 s for the activity to
     * settle so the section has reloaded for that picker before the test reads it.
     */
    private static void choose(HomeActivity activity, View section, int picker) {
        ((Spinner) section.findViewById(R.id.levela_child_frame_spinner_cat)).setSelection(picker);
        AppStart.idleUntilSettled(activity, 10000);
    }

    /**
     * Reads the resource id that the dot's bitmap was created from, through Robolectric's bitmap
     * shadow, so the checks compare it with R.drawable ids. The casts require each dot to be an
     * ImageView holding a BitmapDrawable.
     */
    private static int dot(ViewGroup dots, int i) {
        return shadowOf(((BitmapDrawable) ((ImageView) dots.getChildAt(i)).getDrawable()).getBitmap()).getCreatedFromResId();
    }
}
