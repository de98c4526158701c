/*
 * Sends the login library's HTTP calls with HttpURLConnection. Three public methods build a
 * url-encoded form for a POST, while getInfo puts the token in the query string of a GET. All of
 * them go through request, which returns the body as UTF-8 text. Endpoint URLs come from the
 * AccountGeneral instance held by each object. Null arguments are sent as empty values, network
 * and I/O failures surface as IOException, and parsing the returned JSON is left to callers.
 */
package com.vellelia.truelifelogin.authentication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Calls the TrueID OAuth2 and profile services. Each call returns the response body, also for an
 * error status, because the services describe errors in their JSON.
 */
public class ParseComServerAuthenticate {
    private AccountGeneral accountGeneral = new AccountGeneral();

    public String userExchangeCode(String code, String client_id, String client_secret) throws IOException {
        return request(accountGeneral.userExchangeCodeAPI, "grant_type=authorization_code&code=" + enc(code)
                + "&client_id=" + enc(client_id) + "&client_secret=" + enc(client_secret));
    }

    public String refreshAccessToken(String refresh_token, String client_id, String client_secret) throws IOException {
        return request(accountGeneral.refreshAccessTokenAPI, "grant_type=refresh_token&refresh_token=" + enc(refresh_token)
                + "&client_id=" + enc(client_id) + "&client_secret=" + enc(client_secret));
    }

    public String getInfo(String access_token) throws IOException {
        return request(accountGeneral.getProfileAPI + "?access_token=" + enc(access_token), null);
    }

    public String userLogout(String access_token_root, String refresh_token_root, String access_token_client, String refresh_token_client) throws IOException {
        return request(accountGeneral.signOutAPI, "access_token_root=" + enc(access_token_root)
                + "&refresh_token_root=" + enc(refresh_token_root)
                + "&access_token_client=" + enc(access_token_client)
                + "&refresh_token_client=" + enc(refresh_token_client));
    }

    /**
     * Null becomes "", so a missing token is sent as, e.g., refresh_token= instead of failing
     * inside URLEncoder; a space becomes + and & becomes %26, so no value can split the form.
     */
    private String enc(String value) throws IOException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    /**
     * A GET when form is null, otherwise a POST of the url-encoded form.
     */
    private String request(String url, String form) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // setDoOutput must come before getOutputStream, which opens the connection and sends
            // the headers set above.
            if (form != null) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                // Closing the stream ends the request body before the response code is read.
                out.close();
            }
            // getResponseCode sends the request if needed. For status 400 and above getInputStream
            // would throw, so the error stream is read instead, and it can be null.
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // A null stream gives an empty string rather than an exception.
            if (in != null) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            return body.toString("UTF-8");
        } finally {
            // Runs after success or an exception and releases the connection; the returned string
            // is built before this runs.
            conn.disconnect();
        }
    }
}
