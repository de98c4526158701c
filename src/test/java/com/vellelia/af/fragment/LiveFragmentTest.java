/*
 * Checks that a live stream tapped while signed out only shows the login alert and starts nothing.
 * After Screens.signIn, the same tap on "Live house" starts VDOStreamingDisplay, carrying the
 * user's sso_id, the stream's content_id and the fixed product and project ids.
 */
package com.vellelia.af.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.alrovio.mobile.android.media.VDOStreamingDisplay;
import com.vellelia.af.R;
import com.vellelia.af.Screens;
import com.vellelia.af.activities.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    @After
    public void reset() {
        Screens.reset();
    }

    @Test
    public void streamAsksSignInThenOpensThePlayerWithItsIds() {
        HomeActivity activity = Screens.open("live");
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.livestreaming_content_list);
        // The live screen lists two streams, and "Live house" is the one with content_id 9002.
        assertEquals(2, list.getChildCount());
        Screens.tap(list, "Live house");
        assertEquals(activity.getString(R.string.txt_alert_login), Screens.message());
        assertNull(shadowOf(activity).getNextStartedActivity());

        Screens.signIn(activity);
        Screens.tap(list, "Live house");
        Intent player = Screens.next(activity, VDOStreamingDisplay.class);
        // sso_id is the signed-in user from Screens.signIn, and content_id comes from the tapped
        // stream.
        assertEquals("1000001", player.getStringExtra("sso_id"));
        assertEquals("9002", player.getStringExtra("content_id"));
        assertEquals("af12", player.getStringExtra("product_id"));
        assertEquals("af", player.getStringExtra("project_id"));
    }
}
