/*
 * Robolectric tests of LevelCActivity opened on a vote profile. They check the profile's shown
 * fields and vote buttons, then walk the vote flow: a sign-in prompt while signed out, a confirm
 * dialog, the SMS the confirm sends, and the messages shown for the sent and delivery reports and
 * for an absent SIM. The private open helper sets the SIM operator and a ready SIM state before
 * building the activity, so the operator passed in decides whether vote buttons appear. Screens
 * holds state shared across tests, so reset runs after each one.
 */
package com.vellelia.af.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vellelia.af.AppStart;
import com.vellelia.af.R;
import com.vellelia.af.Screens;
import com.vellelia.af.activities.LevelCActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

import stubs.server.StubServers;

@RunWith(RobolectricTestRunner.class)
public class ProfileDetailFragmentTest {

    /**
     * Runs after every test so the next test starts from Screens' default state, whatever sign-in
     * or data the test left behind.
     */
    @After
    public void reset() {
        Screens.reset();
    }

    @Test
    public void signedInVoteSendsTheCodeBySmsAndShowsTheReports() throws Exception {
        LevelCActivity activity = open("52004");
        View screen = activity.findViewById(R.id.content_frame);
        assertNotNull(((ImageView) screen.findViewById(R.id.votedetail_thumb)).getDrawable());
        assertEquals("Mint 1", Screens.text(screen.findViewById(R.id.votedetail_detail_displayname)));
        assertEquals("Mint", Screens.text(screen.findViewById(R.id.txtAFName)));
        assertEquals("Mintra Sukjai, contestant 1.", Screens.text(screen.findViewById(R.id.txtContent)).trim());
        ViewGroup buttons = (ViewGroup) screen.findViewById(R.id.votedetail_buttons_frame);
        // With operator 52004 on a default-width screen the frame holds two vote buttons; the
        // second test shows the frame hidden otherwise.
        assertEquals(2, buttons.getChildCount());

        // The first tap happens while signed out (open calls signOut), so it must show the login
        // alert instead of the vote confirmation; only after signIn does the same tap reach the
        // confirm dialog.
        Screens.tap(buttons, "5 Votes");
        assertEquals(activity.getString(R.string.txt_alert_login), Screens.message());
        Screens.signIn(activity);
        Screens.tap(buttons, "5 Votes");
        // The confirmation text is vote_msg formatted with the profile code "1" (the KEY_ID extra
        // open passes), the tapped button's label and a third value the button supplies.
        assertEquals(activity.getString(R.string.vote_msg, "1", "5 Votes", "15"), Screens.message());
        // Confirming sends the SMS; the idle lets the queued send run before the shadow's last
        // sent message is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(200);
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("4241005", sms.getDestinationAddress());
        // The SMS body is the profile code "1", the same id open passes as KEY_ID.
        assertEquals("1", sms.getText());
        assertEquals(activity.getString(R.string.txt_sms_send), Screens.message());

        // the radio's part: the sent and delivered reports
        sms.getSentIntent().send(SmsManager.RESULT_ERROR_NO_SERVICE);
        // The sent PendingIntent fired with RESULT_ERROR_NO_SERVICE must be turned into the
        // no-service text, and the delivery intent fired with RESULT_OK into txt_sms_delivered.
        Screens.idle(200);
        assertEquals("Service is currently unavailable.", Screens.message());
        sms.getDeliveryIntent().send(Activity.RESULT_OK);
        Screens.idle(200);
        assertEquals(activity.getString(R.string.txt_sms_delivered), Screens.message());

        // The SIM is made absent only after a full vote, so the screen must check SIM state again
        // on each tap rather than only when it opened.
        shadowOf(telephony()).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        Screens.tap(buttons, "5 Votes");
        assertEquals(activity.getString(R.string.txt_sim_not_ready), Screens.message());
    }

    @Test
    public void noVoteButtonsOnAnotherOperatorOrATablet() throws Exception {
        // Operator 52001 hides the buttons even on a phone screen.
        assertFalse(open("52001").findViewById(R.id.votedetail_buttons_frame).isShown());
        // The sw600dp qualifier gives a tablet-width configuration; with it even operator 52004
        // hides the buttons, so both operator and screen width gate them.
        RuntimeEnvironment.setQualifiers("sw600dp");
        assertFalse(open("52004").findViewById(R.id.votedetail_buttons_frame).isShown());
    }

    /** The profile screen as the vote grid and the home profile strip start it, with a ready SIM of that operator. */
    private static LevelCActivity open(String operator) {
        // startOnce lets every open call it without starting the servers twice; signOut makes each
        // opened screen start signed out.
        StubServers.startOnce();
        Screens.signOut();
        // The SIM is set ready here, so the only thing a caller varies is the operator.
        shadowOf(telephony()).setSimOperator(operator);
        shadowOf(telephony()).setSimState(TelephonyManager.SIM_STATE_READY);
        Intent intent = new Intent().putExtra(LevelCActivity.KEY_TEMPLATE, LevelCActivity.KEY_TYPE_VOTE)
                .putExtra(LevelCActivity.KEY_TITLE, "Mint 1").putExtra(LevelCActivity.KEY_ID, "1");
        LevelCActivity activity = Robolectric.buildActivity(LevelCActivity.class, intent).setup().get();
        // Waits up to 10 s for "Mint" to appear in the content frame, which marks the profile data
        // as loaded, then lets pending work settle so assertions don't race it.
        AppStart.idleUntil(() -> Screens.find(activity.findViewById(R.id.content_frame), "Mint") != null, 10000);
        AppStart.idleUntilSettled(activity, 5000);
        return activity;
    }

    /**
     * The shadow of this service is where open and the first test set the SIM operator and SIM
     * state.
     */
    private static TelephonyManager telephony() {
        return (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
    }
}
