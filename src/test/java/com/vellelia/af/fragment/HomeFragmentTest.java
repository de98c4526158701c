package com.vellelia.af.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFragmentTest {

    @After
    public void stockData() {
        Screens.restoreData();
    }

    @Test
    public void highlightsSectionsAndProfilesOpenTheirScreens() throws Exception {
        HomeActivity activity = Screens.open("home");
        View home = activity.findViewById(R.id.content_frame);
        assertFalse(activity.findViewById(R.id.child_frame_live).isShown());

        // the slider: one dot per highlight, the selected one lit; a tap opens its link
        ViewGroup slide = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.child_frame_hilight)).getChildAt(0);
        Gallery gallery = (Gallery) slide.getChildAt(0);
        ViewGroup dots = (ViewGroup) slide.getChildAt(1);
        assertEquals(3, dots.getChildCount());
        gallery.setSelection(1);
        AppStart.idleUntil(() -> false, 300);
        Bitmap on = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bullet_act);
        assertFalse(dot(dots, 0).sameAs(on));
        assertTrue(dot(dots, 1).sameAs(on));
        gallery.performItemClick(gallery.getSelectedView(), 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(LevelDActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://cdn.example/news/2", opened.getStringExtra(LevelDActivity.KEY_URL));

        // sections: title, at most five rows and "more"
        ViewGroup sections = (ViewGroup) activity.findViewById(R.id.contentframe);
        assertEquals(3, sections.getChildCount());
        ViewGroup news = (ViewGroup) sections.getChildAt(0).findViewById(R.id.levela_child_frame_content_layout);
        assertEquals(6, news.getChildCount());
        Screens.tap(news, "News 2");
        assertEquals("http://cdn.example/news/2", shadowOf(activity).getNextStartedActivity().getStringExtra(LevelDActivity.KEY_URL));
        Screens.tap(news, activity.getString(R.string.more_msg));
        assertEquals(LevelCActivity.KEY_TYPE_NEWS, shadowOf(activity).getNextStartedActivity().getStringExtra(LevelCActivity.KEY_TEMPLATE));

        // photo section: albums open their photos, "more" the photo screen
        View photo = sections.getChildAt(1);
        assertTrue(photo.findViewById(R.id.levela_child_frame_spinner_cat).isShown());
        Screens.tap(photo, "Week 2");
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("Gallery", opened.getStringExtra(LevelCActivity.KEY_TITLE));
        assertEquals("Photo 3", ((Item) opened.getParcelableArrayListExtra(LevelCActivity.KEY_LIST).get(0)).getTitle());
        Screens.tap(photo, activity.getString(R.string.more_msg));
        assertEquals(LevelBActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // clip section: a chosen picker loads its clips, and "more" opens them with a VideoApi
        View clip = sections.getChildAt(2);
        ((Spinner) clip.findViewById(R.id.levela_child_frame_spinner_cat)).setSelection(3);
        AppStart.idleUntilSettled(activity, 10000);
        assertEquals(null, Screens.find(clip, "Clip 1"));
        Screens.tap(clip, activity.getString(R.string.more_msg));
        opened = shadowOf(activity).getNextStartedActivity();
        VideoApi videoApi = opened.getParcelableExtra(LevelCActivity.KEY_VIDEOAPI);
        assertEquals("Concert", videoApi.getTitle());

        // the profile strip: name, mirror for profiles that are out, a tap opens the profile
        ViewGroup profiles = (ViewGroup) activity.findViewById(R.id.aflistframe);
        assertTrue(profiles.getChildAt(0).findViewById(R.id.row_levela_aflist_name) instanceof af.TextView);
        assertFalse(profiles.getChildAt(0).findViewById(R.id.row_levela_aflist_thumb_mirror).isShown());
        assertTrue(profiles.getChildAt(4).findViewById(R.id.row_levela_aflist_thumb_mirror).isShown());
        Screens.tap(profiles, "Mint 1");
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(LevelCActivity.KEY_TYPE_VOTE, opened.getStringExtra(LevelCActivity.KEY_TEMPLATE));
        assertEquals("1", opened.getStringExtra(LevelCActivity.KEY_ID));
    }

    @Test
    public void liveItemAsksSignInThenOpensThePlayerAndEmptySectionIsComingSoon() throws Exception {
        Screens.useData("home.json", "{\"live\":true,\"hilight\":[],\"data\":[{\"title\":\"Photo\","
                + "\"contents\":{\"api_url\":\"http://af.service.example/af12/api/af/photo/album?cat=none\"}}]}");
        HomeActivity activity = Screens.open("home");
        assertFalse(activity.findViewById(R.id.child_frame_hilight).isShown());
        assertTrue(activity.findViewById(R.id.levela_child_frame_content_frame_comingsoon).isShown());

        View live = activity.findViewById(R.id.child_frame_live);
        live.performClick();
        assertEquals(activity.getString(R.string.txt_alert_login), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
        Screens.signIn(activity);
        live.performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VDOStreamingDisplay.class.getName(), player.getComponent().getClassName());
        assertEquals("1000001", player.getStringExtra("sso_id"));
        assertEquals("9001", player.getStringExtra("content_id"));

        activity.findViewById(R.id.child_frame_button).performClick();
        assertEquals(LevelCActivity.KEY_TYPE_LIVE, shadowOf(activity).getNextStartedActivity().getStringExtra(LevelCActivity.KEY_TEMPLATE));
    }

    private static Bitmap dot(ViewGroup dots, int i) {
        return ((BitmapDrawable) ((ImageView) dots.getChildAt(i)).getDrawable()).getBitmap();
    }
}
