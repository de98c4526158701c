package com.vellelia.af.login;

import android.net.Uri;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/** The browser's and the TrueID app's part in a sign-in: plain HTTP calls to the stand-in sign-in service. */
class TrueId {
    static final String PAGE = "https://www.trueid.net/member/login?redirect_uri=trueid://&client_id=af-client&secret=af-secret";
    static final String TOKEN = "https://auth.trueid.net/rest/oauth2app/token";

    private static HttpURLConnection post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        return c;
    }

    /** Posts the login page's form, as the browser does; the page's trueid:// redirect. */
    static String redirect(String page, String user, String password) throws Exception {
        return post(page, "username=" + user + "&password=" + password).getHeaderField("Location");
    }

    /** Posts a form to the service; its JSON answer. */
    static JSONObject call(String url, String form) throws Exception {
        HttpURLConnection c = post(url, form);
        InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
        return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
    }

    /** A sign-in as the TrueID app makes it: the root tokens from the page, then the client tokens for its code. */
    static JSONObject[] session(String user, String password) throws Exception {
        JSONObject root = new JSONObject(Uri.parse(redirect(PAGE, user, password)).getQueryParameter("data"));
        return new JSONObject[] {root, call(TOKEN, "grant_type=authorization_code&client_id=af-client&client_secret=af-secret&code="
                + root.getString("code"))};
    }
}
