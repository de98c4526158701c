/*
 * Robolectric tests of sign-in, sign-out and token refresh started from HomeActivity's drawer
 * login button. The login page runs in a dialog's WebView; submit asks the TrueId helper for the
 * redirect the form post would produce and hand passes a URL to the dialog's WebViewClient as if
 * the browser followed it. Tokens live in PreferencesTrueID, which tests both seed and read; the
 * activity controller is kept so tests can pause and resume. Failures are checked through
 * "onLoginError" lines logged under the CoreActivity tag.
 */
package com.vellelia.af.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.vellelia.af.AppStart;
import com.vellelia.af.R;
import com.vellelia.af.Screens;
import com.vellelia.af.activities.HomeActivity;
import com.vellelia.af.fragment.HomeFragment;
import com.vellelia.af.fragment.NewsFragment;
import com.vellelia.truelifelogin.authentication.PreferencesTrueID;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Sign in, sign out and token refresh through the drawer's login button of HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Kept so tests can call pause and resume on the activity to trigger the token refresh.
     */
    private ActivityController<HomeActivity> app;
    private HomeActivity home;
    private PreferencesTrueID tokens;

    @Before
    public void launch() {
        app = Screens.start();
        home = app.get();
        tokens = new PreferencesTrueID(home);
    }

    @After
    public void reset() {
        Screens.reset();
    }

    /** The login page's WebView while the login dialog shows, else null. */
    private static WebView page() {
        // Null when no dialog is showing; otherwise it descends from the content view through
        // first children until it reaches a WebView, and returns null if that path holds none.
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.content);
        while (v instanceof ViewGroup && !(v instanceof WebView) && ((ViewGroup) v).getChildCount() > 0) {
            v = ((ViewGroup) v).getChildAt(0);
        }
        return v instanceof WebView ? (WebView) v : null;
    }

    private WebView clickLogin() {
        home.findViewById(R.id.button_login_out).performClick();
        AppStart.idleUntil(() -> page() != null, 5000);
        return page();
    }

    /** The browser's part: posts the page's form and hands its redirect to the dialog's WebViewClient. */
    private static void submit(WebView page, String user, String password) throws Exception {
        // TrueId.redirect takes the login page URL last loaded and the credentials and gives the
        // URL the page's form post would redirect to.
        hand(page, TrueId.redirect(shadowOf(page).getLastLoadedUrl(), user, password));
    }

    private static void hand(WebView page, String url) {
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
    }

    private static boolean reported(String error) {
        // Matches the exact log message, so the expected error text must be given in full.
        return ShadowLog.getLogsForTag("CoreActivity").stream().anyMatch(l -> l.msg.equals("onLoginError : " + error));
    }

    private int loginButtonArt() {
        // getCreatedFromResId gives the drawable resource the button's background was built from,
        // which tells the login art from the logout art.
        return shadowOf(home.findViewById(R.id.button_login_out).getBackground()).getCreatedFromResId();
    }

    /** Tokens a former sign-in stored: login goes straight to the profile, without the page. */
    private String signInWithStoredTokens() throws Exception {
        // With all four tokens stored, pressing the button must sign in directly, so no login page
        // is shown.
        JSONObject[] s = TrueId.session("fan2", "fan2pass");
        tokens.setAccess_token_root(s[0].getString("access_token"));
        tokens.setRefresh_token_root(s[0].getString("refresh_token"));
        tokens.setAccess_token_client(s[1].getString("access_token"));
        tokens.setRefresh_token_client(s[1].getString("refresh_token"));
        home.findViewById(R.id.button_login_out).performClick();
        assertTrue(AppStart.idleUntil(home::isLogin, 10000));
        assertNull(page());
        assertEquals("1000002", home.getSSOID());
        return s[1].getString("access_token");
    }

    @Test
    public void signsInThroughTheLoginPage() throws Exception {
        WebView page = clickLogin();
        submit(page, "fan1", "fan1pass");
        assertTrue(AppStart.idleUntil(home::isLogin, 10000));
        assertEquals("1000001", home.getSSOID());
        assertNull(page());
        assertEquals(R.drawable.bt_slidemenu_logout, loginButtonArt());
        // getUrlWithPara appends the SSO ids, app version and client access token to a URL that
        // already has a query, joining with "&"; startsWith is used because more parameters follow
        // the trailing "&".
        assertTrue(home.getUrlWithPara("http://af.service.example/a?b=1").startsWith("http://af.service.example/a?b=1"
                + "&sso_id=1000001&m_ssoid=1000001&appversion=1.0&m_accesstoken=" + tokens.getAccess_token_client() + "&"));
    }

    @Test
    public void aWrongPasswordOrARefusedCodeClearsTheTokensAndBackCancels() throws Exception {
        // A wrong password must be reported with the server's own text, no code exchange may be
        // attempted, and the dialog must close.
        submit(clickLogin(), "fan1", "wrong");
        assertTrue(reported("ชื่อผู้ใช้หรือรหัสผ่านไม่ถูกต้อง"));
        assertFalse(reported("exchangeCode : failed"));
        assertNull(page());

        // A redirect carrying token JSON stores its root token at once ("ra"); when the exchange
        // of code "c1" is refused, the error is logged, the root token is cleared to "" and the
        // dialog closes.
        hand(clickLogin(), "trueid://TrueIDProtocol?data=" + Uri.encode("{\"access_token\":\"ra\",\"refresh_token\":\"rr\",\"code\":\"c1\"}"));
        assertEquals("ra", tokens.getAccess_token_root());
        assertTrue(AppStart.idleUntil(() -> reported("ExchangeCode :คำขอไม่ถูกต้อง"), 5000));
        assertEquals("", tokens.getAccess_token_root());
        assertNull(page());

        WebView page = clickLogin();
        // the page, then one the user moved to: one press (down and up) goes back one page, the next one cancels
        shadowOf(page).pushEntryToHistory(shadowOf(page).getLastLoadedUrl());
        shadowOf(page).pushEntryToHistory("https://www.trueid.net/member/register");
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNotNull(page());
        // One back press went back one page and left the dialog open.
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(page());
        // Closing the dialog with back must not sign in.
        assertFalse(home.isLogin());
    }

    @Test
    public void signOutAsksThenEndsTheSessionAndShowsTheFirstEntry() throws Exception {
        String access = signInWithStoredTokens();
        Screens.pick(home, "news");
        assertTrue(AppStart.idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NewsFragment, 5000));

        // While signed in the button only asks for confirmation; the session stays until the
        // positive button is pressed.
        home.findViewById(R.id.button_login_out).performClick();
        assertTrue(home.isLogin());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppStart.idleUntil(() -> !home.isLogin(), 3000));
        assertEquals(R.drawable.bt_slidemenu_login, loginButtonArt());
        // Polls with the old access token until the server refuses it, then the client refresh
        // token must be cleared and the content frame back on HomeFragment.
        assertTrue(AppStart.idleUntil(() -> revoked(access), 5000));
        assertEquals("", tokens.getRefresh_token_client());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
    }

    /**
     * Any failed call counts as not yet revoked, so the polling above keeps trying instead of
     * failing.
     */
    private static boolean revoked(String access) {
        try {
            return TrueId.call("https://data.trueid.net/profile/me?access_token=" + access, "").has("error");
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void resumeRenewsLiveTokensAndSignsOutRevokedOnes() throws Exception {
        signInWithStoredTokens();
        String root = tokens.getAccess_token_root(), client = tokens.getAccess_token_client();
        // A pause and resume must renew both the root and client access tokens while staying
        // signed in.
        app.pause().resume();
        assertTrue(AppStart.idleUntil(() -> !root.equals(tokens.getAccess_token_root()) && !client.equals(tokens.getAccess_token_client()), 10000));
        assertTrue(home.isLogin());

        // Both tokens are revoked on the server, so the next resume must find them dead, sign out
        // and clear the client refresh token.
        TrueId.call("https://auth.trueid.net/rest/oauth2app/revoke", "access_token_root=" + tokens.getAccess_token_root()
                + "&access_token_client=" + tokens.getAccess_token_client());
        app.pause().resume();
        assertTrue(AppStart.idleUntil(() -> !home.isLogin(), 10000));
        assertEquals("", tokens.getRefresh_token_client());
    }

    @Test
    public void aFailedClientRefreshOnResumeHidesTheSpinner() throws Exception {
        // Only a root refresh token is stored, with no client tokens; the resume's client refresh
        // fails, must log an onLoginError line and leave no dialog showing.
        tokens.setRefresh_token_root(TrueId.session("fan2", "fan2pass")[0].getString("refresh_token"));
        app.pause().resume();
        assertTrue(AppStart.idleUntil(() -> ShadowLog.getLogsForTag("CoreActivity").stream().anyMatch(l -> l.msg.startsWith("onLoginError")), 10000));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }
}
