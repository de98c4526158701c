/*
 * Drives the rate prompt through repeated HomeActivity creations while the tests move the clock.
 * launch creates a new activity and returns the latest dialog only if it is the rate dialog, which
 * is recognised by its textheader view. launches(n) also asserts that the first n - 1 launches
 * show none. The prompt's rows are answered by index: 0 rates, 1 asks later, 2 declines. The tests
 * rely on launch counts and elapsed time carrying over from one launch to the next.
 */
package com.vellelia.af.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.vellelia.af.R;
import com.vellelia.af.Screens;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/** The rate prompt as HomeActivity asks for it at each launch: after 10 launches and 7 days. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.alrovio.mobile.android.rate") // its System.currentTimeMillis then follows ShadowSystemClock
public class RatePromptTest {
    private HomeActivity home;

    /** One launch of the app; the rate dialog it shows, else null. */
    private Dialog launch() {
        home = Robolectric.buildActivity(HomeActivity.class).create().get();
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog may be another dialog; only one containing R.id.textheader counts as
        // the prompt.
        return d.findViewById(R.id.textheader) != null ? d : null;
    }

    /** n launches: the first n - 1 show no prompt; the rate dialog of the n-th, else null. */
    private Dialog launches(int n) {
        for (int i = 1; i < n; i++) {
            assertNull(launch());
        }
        return launch();
    }

    private static void answer(Dialog prompt, int row) {
        Screens.choose((ListView) prompt.findViewById(R.id.list), row);
    }

    @Test
    public void laterAsksAgainAfterTheRemindCountsAndRateOpensTheStore() {
        // Ten launches at one instant meet the count but not the seven days, so no prompt; after
        // the clock moves, the eleventh launch shows it.
        assertNull(launches(10));
        ShadowSystemClock.advanceBy(Duration.ofDays(7));
        Dialog prompt = launch();
        assertNotNull(prompt);
        // Row 1 is "later": seven more days and ten more launches bring the prompt back on the
        // tenth.
        answer(prompt, 1);
        ShadowSystemClock.advanceBy(Duration.ofDays(7));
        prompt = launches(10);
        assertNotNull(prompt);
        answer(prompt, 0);
        // Row 0 opens the store page for the package through a market: URI.
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.vellelia.af", store.getDataString());
        ShadowSystemClock.advanceBy(Duration.ofDays(30));
        // Once rated, even 30 days later no prompt appears.
        assertNull(launch());
    }

    @Test
    public void noThanksNeverAsksAgain() {
        // One launch before the clock moves, so the ninth launch after it is the tenth overall and
        // shows the prompt.
        assertNull(launch());
        ShadowSystemClock.advanceBy(Duration.ofDays(7));
        Dialog prompt = launches(9);
        assertNotNull(prompt);
        answer(prompt, 2);
        ShadowSystemClock.advanceBy(Duration.ofDays(30));
        // Row 2 declines, and ten launches 30 days later show nothing.
        assertNull(launches(10));
    }
}
