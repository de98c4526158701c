package com.vellelia.af.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellelia.af.AppStart;
import com.vellelia.af.R;
import com.vellelia.af.Screens;
import com.vellelia.af.activities.LevelCActivity;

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

    @Test
    public void signedInVoteSendsTheCodeBySmsAndShowsTheReports() throws Exception {
        LevelCActivity activity = open("52004", TelephonyManager.SIM_STATE_READY);
        assertEquals("Mint 1", text(activity, R.id.votedetail_detail_displayname));
        assertEquals("Mint", text(activity, R.id.txtAFName));
        assertEquals("Mintra Sukjai, contestant 1.", text(activity, R.id.txtContent).trim());
        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.votedetail_buttons_frame);
        assertEquals(2, buttons.getChildCount());
        assertEquals("5 Votes", ((TextView) buttons.getChildAt(1)).getText().toString());

        buttons.getChildAt(1).performClick();
        assertEquals(activity.getString(R.string.txt_alert_login), message());
        Screens.signIn(activity);
        buttons.getChildAt(1).performClick();
        assertEquals(activity.getString(R.string.vote_msg, "1", "5 Votes", "15"), message());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("4241005", sms.getDestinationAddress());
        assertEquals("1", sms.getText());
        assertEquals(activity.getString(R.string.txt_sms_send), message());

        // the radio's part: the sent and delivered reports
        sms.getSentIntent().send(SmsManager.RESULT_ERROR_NO_SERVICE);
        Screens.idle();
        assertEquals("Service is currently unavailable.", message());
        sms.getDeliveryIntent().send(Activity.RESULT_OK);
        Screens.idle();
        assertEquals(activity.getString(R.string.txt_sms_delivered), message());

        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        buttons.getChildAt(0).performClick();
        assertEquals(activity.getString(R.string.txt_sim_not_ready), message());
    }

    @Test
    public void noVoteButtonsOnAnotherOperatorOrATablet() throws Exception {
        assertFalse(open("52001", TelephonyManager.SIM_STATE_READY).findViewById(R.id.votedetail_buttons_frame).isShown());
        RuntimeEnvironment.setQualifiers("sw600dp");
        assertFalse(open("52004", TelephonyManager.SIM_STATE_READY).findViewById(R.id.votedetail_buttons_frame).isShown());
    }

    private static LevelCActivity open(String operator, int simState) {
        StubServers.startOnce();
        Screens.signOut();
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimOperator(operator);
        shadowOf(telephony).setSimState(simState);
        // as the vote grid and the home profile strip start it
        Intent intent = new Intent().putExtra(LevelCActivity.KEY_TEMPLATE, LevelCActivity.KEY_TYPE_VOTE)
                .putExtra(LevelCActivity.KEY_TITLE, "Mint 1").putExtra(LevelCActivity.KEY_ID, "1");
        LevelCActivity activity = Robolectric.buildActivity(LevelCActivity.class, intent).setup().get();
        AppStart.idleUntil(() -> activity.findViewById(R.id.txtAFCode) != null
                && text(activity, R.id.txtAFCode).length() > 0, 10000);
        AppStart.idleUntilSettled(activity, 5000);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
