/*
 * Robolectric tests of LoginService_old, which signs in from AccountManager accounts of type TYPE
 * and reports to a HomeActivity. An account seeded with root and app tokens signs in, both tokens
 * are renewed on resume, and logout removes the account and gets its tokens refused by the server.
 * With no account, or one without a usable app token, login asks the account manager to add one or
 * logs the server's error. Each test starts a fresh HomeActivity and its AccountManager in launch,
 * and Screens is reset afterwards.
 */
package com.vellelia.af.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.vellelia.af.AppStart;
import com.vellelia.af.Screens;
import com.vellelia.af.activities.HomeActivity;
import com.vellelia.truelifelogin.authentication.LoginService_old;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The account-manager login (LoginService_old) of the login library, reporting to HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    /**
     * TYPE is the account type searched for; APP prefixes the user-data keys that hold this app's
     * tokens, while root tokens use the bare keys.
     */
    private static final String TYPE = "com.vellelia.truelifelogin", APP = "com.vellelia.af";
    private HomeActivity home;
    private AccountManager accounts;

    @Before
    public void launch() {
        home = Screens.start().get();
        accounts = AccountManager.get(home);
    }

    @After
    public void reset() {
        Screens.reset();
    }

    @Test
    public void theTrueIdAccountSignsInRefreshesOnResumeAndLogsOut() throws Exception {
        // as the TrueID app keeps a sign-in: root tokens unprefixed (auth token "Full access"), this app's under its package
        JSONObject[] s = TrueId.session("fan1", "fan1pass");
        Account account = new Account("fan1", TYPE);
        accounts.addAccountExplicitly(account, null, null);
        accounts.setAuthToken(account, "Full access", s[0].getString("access_token"));
        accounts.setUserData(account, "access_token", s[0].getString("access_token"));
        accounts.setUserData(account, "refresh_token", s[0].getString("refresh_token"));
        accounts.setUserData(account, APP + "access_token", s[1].getString("access_token"));
        accounts.setUserData(account, APP + "refresh_token", s[1].getString("refresh_token"));
        LoginService_old login = new LoginService_old(home);

        login.login();
        assertTrue(AppStart.idleUntil(home::isLogin, 10000));
        assertEquals("1000001", home.getSSOID());
        String root = accounts.getUserData(account, "access_token"), client = accounts.getUserData(account, APP + "access_token");
        // After login the stored app access token differs from the seeded one, so login must have
        // obtained a new app token.
        assertFalse(client.equals(s[1].getString("access_token")));

        // onResume must renew both the root and the app access token, compared with the values
        // captured after login.
        login.onResume();
        assertTrue(AppStart.idleUntil(() -> !root.equals(accounts.getUserData(account, "access_token"))
                && !client.equals(accounts.getUserData(account, APP + "access_token")), 10000));
        assertTrue(home.isLogin());

        // Captured before logout because logout removes the account, after which its user data can
        // no longer be read.
        String access = accounts.getUserData(account, APP + "access_token"), refresh = accounts.getUserData(account, APP + "refresh_token");
        login.logout();
        assertFalse(home.isLogin());
        assertTrue(AppStart.idleUntil(() -> accounts.getAccounts().length == 0, 5000));
        // the stored tokens were revoked: the server refuses them
        assertTrue(AppStart.idleUntil(() -> refused("https://data.trueid.net/profile/me", "access_token=" + access), 5000));
        // The app refresh token must be refused when used in a refresh grant at the token
        // endpoint.
        assertTrue(refused(TrueId.TOKEN, "grant_type=refresh_token&client_id=af-client&client_secret=af-secret&refresh_token=" + refresh));
    }

    /**
     * Turns any exception into an AssertionError so it can be used inside lambdas; true when the
     * server's JSON answer has an "error" key.
     */
    private static boolean refused(String url, String form) {
        try {
            return TrueId.call(url, form).has("error");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void withoutTheAccountLoginAsksTheAccountManagerToAddOne() {
        new LoginService_old(home).login();
        // A non-null peek means login requested a new account; get then reads the options it
        // passed.
        assertTrue(AppStart.idleUntil(() -> shadowOf(accounts).peekNextAddAccountOptions() != null, 5000));
        Bundle options = shadowOf(accounts).getNextAddAccountOptions();
        // The add-account request carries the app's client id and its package as app name.
        assertEquals("af-client", options.getString("client_id"));
        assertEquals(APP, options.getString("app_name"));
    }

    @Test
    public void anAccountWithoutOrWithARefusedAppTokenAsksAgainOrReportsTheServersText() {
        Account account = new Account("fan1", TYPE);
        accounts.addAccountExplicitly(account, null, null);
        // The account has a root auth token but no app tokens, so login must ask for an account
        // again and leave no dialog showing.
        accounts.setAuthToken(account, "Full access", "root");
        new LoginService_old(home).login();
        assertTrue(AppStart.idleUntil(() -> shadowOf(accounts).peekNextAddAccountOptions() != null, 5000));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        // An app refresh token the server refuses makes login log the server's text under the
        // CoreActivity tag, again with no dialog left showing.
        accounts.setUserData(account, APP + "refresh_token", "gone");
        new LoginService_old(home).login();
        assertTrue(AppStart.idleUntil(() -> ShadowLog.getLogsForTag("CoreActivity").stream()
                .anyMatch(l -> l.msg.equals("onLoginError : LoginFailed:invalid grant")), 5000));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void resumeWithoutTheAccountOnAScreenThatIsNoListener() {
        // A plain Activity that is no login listener, with no account present: onResume must still
        // close any dialog it showed.
        new LoginService_old(Robolectric.buildActivity(Activity.class).setup().get()).onResume();
        assertTrue(AppStart.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
    }
}
