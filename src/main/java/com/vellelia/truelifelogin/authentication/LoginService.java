/*
 * Runs a login flow whose tokens live in preferencesTID, reporting results to a
 * LoginServiceListener taken from the Context. login() checks the stored tokens in the background:
 * if all four are present it fetches user info; otherwise it opens a full-screen dialog whose
 * WebView loads urlLoginPage. The WebView client calls back into this object, and the
 * TrueIDProtocol payload stores the root tokens and yields a code. That code is exchanged for
 * client tokens, and GetInfo then fetches the profile. onResume() chains a root-token refresh into
 * a client-token refresh, and most failure paths clear every stored token through clearData().
 */
package com.vellelia.truelifelogin.authentication;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vellelia.truelifelogin.R;
import com.vellelia.truelifelogin.listener.LoginServiceListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the WebView client's listener, so the client built in openDialog routes page starts,
 * finishes, errors and protocol signals back to the methods below.
 */
public class LoginService implements TrueIDWebViewClient.OnTrueIDWebviewListener {

    private String TAG = "LoginService.Login";
    /**
     * Source of both the listener and all resources; the background tasks check it for null before
     * touching preferences.
     */
    private Context context;

    /**
     * Shared token store for every task here; failure paths call clearData on it so a partial
     * login never looks like a logged-in state to CheckLogin.
     */
    private PreferencesTrueID preferencesTID;
    /**
     * Stays null when the Context does not implement the interface, and most callbacks below are
     * guarded by a null check for that case.
     */
    private LoginServiceListener loginServiceListener;
    private ParseComServerAuthenticate parseComServerAuthenticate;
    private AccountGeneral accountGeneral;

    private WebView webView;
    /**
     * Set only by openDialog, so it is null on the already-logged-in path; closeLoginPage checks
     * for null and failed/onReceivedError wrap dismiss in try.
     */
    private Dialog dialog;
    /**
     * Created once by showLoading and then reused; the WebView page events, the tasks and login()
     * all show or hide this same instance.
     */
    private ProgressDialog progressDialog;

    /**
     * Built once in init and reloaded after the register and forgot-password signals, so the user
     * lands back on the login form.
     */
    private String urlLoginPage;

    /**
     * Read from string resources in init and sent both in the login URL and in the exchange and
     * client-refresh calls.
     */
    private String client_id;
    private String client_secret;


    /**
     * Delegates to init, which assigns context again and performs all resource lookups, so
     * construction throws if required resources are absent.
     */
    public LoginService(Context context) {
        this.context = context;

        init(context);
    }

    /**
     * Can be called again with a new Context to rebind the listener and rebuild urlLoginPage; the
     * preferences store and helper objects are also recreated.
     */
    public void init(Context context) {
        this.context = context;
        // The listener is bound only when the Context implements LoginServiceListener; otherwise
        // warnings are logged and every guarded callback is skipped.
        if (context instanceof LoginServiceListener) {
            try {
                loginServiceListener = (LoginServiceListener) context;
            } catch (ClassCastException e) {
                Log.w(LoginService.class.getSimpleName(), "===========================");
                Log.w(LoginService.class.getSimpleName(), context.toString() + " -->  must implement LoginDialogListener");
                Log.w(LoginService.class.getSimpleName(), "===========================");
                e.printStackTrace();
            }
        } else {
            Log.w(LoginService.class.getSimpleName(), "===========================");
            Log.w(LoginService.class.getSimpleName(), context.toString() + " -->  must implement LoginDialogListener");
            Log.w(LoginService.class.getSimpleName(), "===========================");
        }

        preferencesTID = new PreferencesTrueID(context);

        String client_flow = "";

        // Resources.getIdentifier returns 0 when no resource with that name exists, which is what
        // the checks below test for.
        int idClientId = context.getResources().getIdentifier("trueid_client_id", "string", context.getPackageName());
        int idClientSecret = context.getResources().getIdentifier("trueid_client_secret", "string", context.getPackageName());
        int idClientFlow = context.getResources().getIdentifier("trueid_client_flow", "string", context.getPackageName());

        // Client id and secret are mandatory and throw NotFoundException; the flow resource is
        // optional.
        if (idClientId == 0) {
            throw new Resources.NotFoundException("Not found 'trueid_client_id' in values/string.xml");
        }

        if (idClientSecret == 0) {
            throw new Resources.NotFoundException("Not found 'trueid_client_secret' in values/string.xml");
        }

        client_id = context.getString(idClientId);
        client_secret = context.getString(idClientSecret);

        // Without a flow resource, client_flow stays "" and AppDataHelper is not updated, so the
        // URL ends in "&flow=" with nothing after it.
        if (idClientFlow != 0) {
            client_flow = context.getString(idClientFlow);
            AppDataHelper.getInstance().setClient_flow(client_flow);
        }

        parseComServerAuthenticate = new ParseComServerAuthenticate();
        accountGeneral = new AccountGeneral();
        // Values are concatenated as they are; for example id abc, secret xyz and no flow give
        // LOGIN + DEVICE + "&client_id=abc&secret=xyz&lang=th&flow=".
        urlLoginPage = accountGeneral.LOGIN + accountGeneral.DEVICE + "&client_id=" + client_id + "&secret=" + client_secret + "&lang=th&flow=" + client_flow;
    }

    /**
     * Starts the chain RefreshAccessTokenRoot, then RefreshAccessTokenClient; the result reaches
     * the listener through onRefreshAccessToken or onLoginError.
     */
    public void onResume() {
        // Check AccessTokenRoot
        new RefreshAccessTokenRoot().execute();
    }

    /**
     * showLoading is called here and again in CheckLogin's onPreExecute; the second call only
     * re-shows the spinner if it is hidden.
     */
    public void login() {
        // Check AccessToken && RefreshToken
        showLoading();
        new CheckLogin().execute();
    }

    /**
     * The listener hears onLogoutSuccess before any server call is made, so the logout response
     * never changes what the caller is told.
     */
    public void logout() {
        new Logout().execute();
    }

    /**
     * Shows the spinner and starts GetInfo, which reads tokens from preferencesTID rather than
     * taking any argument.
     */
    public void getLoginInfo() {
        if (context == null) {
            LOG.w(TAG, "Context page closed.");
        } else {
            showLoading();
            new GetInfo().execute();
        }
    }

    /**
     * Returns the client access token, or null when reading it throws; callers must handle null.
     */
    public String getAccessToken() {
        String access_token_client = null;
        try {
            access_token_client = preferencesTID.getAccess_token_client();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return access_token_client;
    }

    /**
     * Each call creates a new Dialog and WebView and overwrites the fields, so the key listener
     * and protocol handler act on the most recent ones.
     */
    public void openDialog() {
        dialog = new Dialog(context, android.R.style.Theme_NoTitleBar);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);

        final RelativeLayout content = new RelativeLayout(context);
        content.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        content.setGravity(Gravity.CENTER);

        webView = new WebView(context);

        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setVerticalScrollBarEnabled(true);
        webView.setVerticalScrollbarOverlay(true);
        webView.setBackgroundColor(Color.WHITE);

        // Passing this makes the client report page events to onPageStarted, onPageFinished,
        // onReceivedError and onTrueIDProtocol below.
        webView.setWebViewClient(new TrueIDWebViewClient(this));
        webView.loadUrl(urlLoginPage);

        content.addView(webView);

        dialog.setContentView(content);
        // With cancelable off, Back does not cancel automatically; only the key listener's
        // explicit cancel() reaches the cancel listener.
        dialog.setCancelable(false);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (loginServiceListener != null) {
                    loginServiceListener.onCanceled();
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        // Back, on its key down, first walks the WebView history. Only when there is no page to go
        // back to does it cancel the dialog. The cancel listener then reports onCanceled. Other keys
        // are not consumed.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean isConsumed = false;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        isConsumed = true;
                    } else {
                        dialog.cancel();
                    }
                }
                return isConsumed;
            }
        });

        dialog.show();
    }

    @Override
    public void onTrueIDProtocol(String pattern, String data) {
        LOG.d(TAG, "--- onTrueIDProtocol pattern : " + pattern);

        // "forgetpassword_success" matches anywhere in the pattern, while the other two must be
        // prefixes, and the first match wins.
        if (pattern.contains("forgetpassword_success")) {
            webView.loadUrl(urlLoginPage);
        } else if (pattern.startsWith("register_success")) {
            webView.loadUrl(urlLoginPage);
        } else if (pattern.startsWith("TrueIDProtocol")) {
            saveLoginData(data);
        }
    }

    @Override
    public void onPageStarted(String url) {
        LOG.d(TAG, ">> onPageStarted : " + url);
        showLoading();
    }

    @Override
    public void onPageFinished(String url) {
        dismissLoading();
        LOG.d(TAG, "<< nPageFinished : " + url);
    }

    @Override
    public void onReceivedError(String failingUrl, int errorCode, String description) {
        LOG.e(TAG, "<< onReceivedError : " + failingUrl + "\n errorCode : " + errorCode + "\n description : " + description);

        preferencesTID.clearData();
        if (loginServiceListener != null) {
            loginServiceListener.onLoginError(context.getString(R.string.tid_connecttion_failed) + " : " + description);
        }
        // dismissLoading runs first so the spinner goes away even if dialog.dismiss throws; that
        // exception is only printed.
        try {
            dismissLoading();
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the login JSON; an "error" object reports its message in the language from getLang,
     * and otherwise the root tokens are stored and "code" is exchanged.
     */
    private void saveLoginData(String data) {
        String code = null;
        Bundle bundle = new Bundle();
        try {
            JSONObject jsonObject = new JSONObject(data);

            if (jsonObject.has("error")) {
                JSONObject errorObject = jsonObject.getJSONObject("error");
                JSONObject messages = errorObject.getJSONObject("messages");
                String msg;
                try {
                    // messages is keyed by language code; a missing key falls back to "n/a"
                    // instead of aborting the error report.
                    msg = messages.getString(preferencesTID.getLang());
                } catch (JSONException e) {
                    msg = "n/a";
                }
                failed(msg);
                return;
            } else {
                try {
                    // If "access_token" is missing this throws before "code" is read, so code
                    // stays null and the failure below is reported.
                    preferencesTID.setAccess_token_root(jsonObject.getString("access_token"));
                    preferencesTID.setRefresh_token_root(jsonObject.getString("refresh_token"));
                    preferencesTID.setAccess_token_root(jsonObject.getString("access_token"));

                    code = jsonObject.getString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            LOG.e(TAG, "error", e);
            failed(e.getMessage());
        }

        // code stays null on any parse failure, so that path also ends up here. The error branch
        // has already reported its message and returned.
        if (!TextUtils.isEmpty(code)) {
            exchangeCode(code);
        } else {
            failed("exchangeCode : failed");
        }
    }

    /**
     * Exchanges the code for client tokens off the main thread; doInBackground returns "" for
     * success and a message string otherwise, which onPostExecute tests.
     */
    private void exchangeCode(String code) {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                LOG.d(TAG, TAG + "> Started exchangeCode");
                String res = "";
                String code = params[0];
                try {
                    res = parseComServerAuthenticate.userExchangeCode(code, client_id, client_secret);
                    JSONObject jsonObject = new JSONObject(res);
                    // An error reply becomes its localized message; if the language key or the
                    // error shape is missing, the catch below turns it into the fixed connection
                    // message.
                    if (jsonObject.has("error")) {
                        JSONObject errorObject = jsonObject.getJSONObject("error");
                        JSONObject messages = errorObject.getJSONObject("messages");
                        String msg = messages.getString(preferencesTID.getLang());
                        res = msg;
                    } else {
                        // Only on success are the client tokens stored, which CheckLogin later
                        // needs as two of its four required values.
                        preferencesTID.setAccess_token_client(jsonObject.getString("access_token"));
                        preferencesTID.setRefresh_token_client(jsonObject.getString("refresh_token"));
                        res = "";
                    }
                } catch (Exception e) {
                    LOG.e(TAG, "error", e);
                    res = "LoginFailed: Can't connect to server.";
                }
                return res;
            }

            @Override
            protected void onPostExecute(String res) {
                // On success GetInfo runs next without showing the spinner again, relying on the
                // spinner already shown during the page flow.
                if (res.equals("")) {
                    new GetInfo().execute();
                } else {
                    failed("ExchangeCode :" + res);
                }
            }
        }.execute(code);
    }

    // Dismisses the login dialog if it is showing
    private void closeLoginPage() {
        try {
            // The dialog may never have been created when login succeeded from stored tokens, so
            // null is checked before isShowing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            LOG.e(TAG, "closeLoginPage", e);
            e.printStackTrace();
        }
    }

    /**
     * Creates the spinner lazily with cancelable true, so Back on it reports onCanceled; later
     * calls only re-show it, and any exception is swallowed so UI issues do not stop the flow.
     */
    private void showLoading() {
        try {
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(context, "", "Loading...", false, true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        try {
                            if (loginServiceListener != null) {
                                loginServiceListener.onCanceled();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Safe to call repeatedly or before showLoading, since it checks for null and for a showing
     * spinner and ignores exceptions.
     */
    private void dismissLoading() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Common failure exit: clears every stored token, reports the error, then dismisses the login
     * dialog, which may be null if openDialog never ran.
     */
    private void failed(String error) {
        preferencesTID.clearData();
        if (loginServiceListener != null) {
            loginServiceListener.onLoginError(error);
        }
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Logs out on the server with the tokens held before clearing; the result is only logged.
     */
    private class Logout extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (loginServiceListener != null) {
                loginServiceListener.onLogoutSuccess();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            LOG.d(TAG, TAG + "> Started userLogout");
            String json = "";
            if (context == null) {
                LOG.w(TAG, "context is null.");
            } else {
                try {
                    // The four tokens are read before clearData because clearing erases them and
                    // userLogout needs all of them.
                    String access_token_root = preferencesTID.getAccess_token_root();
                    String refresh_token_root = preferencesTID.getRefresh_token_root();
                    String access_token_client = preferencesTID.getAccess_token_client();
                    String refresh_token_client = preferencesTID.getRefresh_token_client();

                    preferencesTID.clearData();

                    json = parseComServerAuthenticate.userLogout(access_token_root, refresh_token_root, access_token_client, refresh_token_client);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return json;
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);

            // Clears again on the main thread so tokens are gone even when doInBackground skipped
            // its work because context was null.
            preferencesTID.clearData();

            if (!json.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // "false" is what gets logged when the reply has no readable status field.
                    String status = "false";
                    try {
                        status = jsonObject.getString("status");
                    } catch (Exception e) {

                    }
                    LOG.d(TAG, TAG + "> status : " + status);
                } catch (JSONException e) {
                }
            }
        }
    }

    /**
     * Refreshes the client access token using the stored client refresh token; failures are marked
     * by a "LoginFailed" prefix and success returns the raw JSON reply.
     */
    private class RefreshAccessTokenClient extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String json = "";
            if (context == null) {
                LOG.w(TAG, "context is null.");
            } else {
                String refresh_token = preferencesTID.getRefresh_token_client();
                // No stored refresh token means no request is made and the plain "LoginFailed"
                // marker goes straight to onPostExecute.
                if (TextUtils.isEmpty(refresh_token)) {
                    json = "LoginFailed";
                } else {
                    try {
                        json = parseComServerAuthenticate.refreshAccessToken(refresh_token, client_id, client_secret);
                        JSONObject jobj = new JSONObject(json);
                        if (jobj.has("error")) {
                            json = "LoginFailed:" + jobj.getJSONObject("error").getString("message");
                        } else if (jobj.has("access_token")) {
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        json = "LoginFailed: " + e.getMessage();
                    }
                }
            }

            return json;
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);

            String newtoken = null;

            // Failure is detected by substring, so every "LoginFailed..." form reaches
            // onLoginError; stored tokens are left in place on this path.
            if (json.contains("LoginFailed")) {
                if (loginServiceListener != null) {
                    loginServiceListener.onLoginError(json);
                }
                dismissLoading();
            } else {
                try {
                    // A null context leaves json as "", which fails to parse here, so newtoken
                    // becomes "" and the listener hears onRefreshAccessToken(false).
                    JSONObject jobj = new JSONObject(json);
                    if (jobj.has("access_token")) {
                        newtoken = jobj.getString("access_token");
                        if (!newtoken.equals("")) {
                            preferencesTID.setAccess_token_client(jobj.getString("access_token"));
                        }
                    }
                } catch (Exception e) {
                    newtoken = "";
                }

                if (loginServiceListener != null) {
                    // true only when a non-empty access_token was found and stored; afterwards
                    // both the spinner and any login dialog close.
                    loginServiceListener.onRefreshAccessToken(!TextUtils.isEmpty(newtoken));
                }
                dismissLoading();
                closeLoginPage();
            }
        }
    }

    /**
     * Refreshes the root access token with the root refresh token; on success it chains the client
     * refresh, and on failure it logs the user out locally.
     */
    private class RefreshAccessTokenRoot extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String json = "";
            // Unlike the client refresh, a null context is marked as "LoginFailed" so it takes the
            // logout path below.
            if (context == null) {
                LOG.w(TAG, "context is null.");
                json = "LoginFailed";
            } else {
                String refresh_token = preferencesTID.getRefresh_token_root();
                if (TextUtils.isEmpty(refresh_token)) {
                    json = "LoginFailed";
                } else {
                    try {
                        json = parseComServerAuthenticate.refreshAccessToken(refresh_token,
                                "YOUR_ROOT_CLIENT_ID",
                                "YOUR_ROOT_CLIENT_SECRET");
                        JSONObject jobj = new JSONObject(json);
                        if (jobj.has("error")) {
                            json = "LoginFailed:" + jobj.getJSONObject("error").getString("message");
                        } else if (jobj.has("access_token")) {
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        json = "LoginFailed: " + e.getMessage();
                    }
                }
            }

            return json;
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);

            String newtoken = null;

            // Any failure clears every stored token and reports onRefreshAccessToken(false), so
            // the next login() will open the login dialog.
            if (json.contains("LoginFailed")) {
                dismissLoading();
                closeLoginPage();
                preferencesTID.clearData();
                if (loginServiceListener != null) {
                    loginServiceListener.onRefreshAccessToken(false);
                }
            } else {
                try {
                    JSONObject jobj = new JSONObject(json);
                    if (jobj.has("access_token")) {
                        newtoken = jobj.getString("access_token");
                        if (!newtoken.equals("")) {
                            // The new root token is stored before the client refresh starts, and
                            // that refresh's own spinner and listener calls finish the sequence.
                            preferencesTID.setAccess_token_root(jobj.getString("access_token"));
                        }
                    }
                } catch (Exception e) {
                    newtoken = "";
                }

                // If the reply lacks access_token, newtoken stays null and no client refresh or
                // listener call follows.
                if (!TextUtils.isEmpty(newtoken)) {
                    // Refresh the client token after the root token was renewed
                    new RefreshAccessTokenClient().execute();
                }
            }
        }
    }

    /**
     * Decides the login path from local state only: all four tokens non-empty counts as logged in,
     * and no server check is made here.
     */
    private class CheckLogin extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            LOG.d(TAG, "----------- isUserLogon ----------");
            Boolean isLogin = false;
            if (context == null) {
            } else {
                if (preferencesTID == null) {
                } else {
                    String access_token_root = preferencesTID.getAccess_token_root();
                    String refresh_token_root = preferencesTID.getRefresh_token_root();
                    String access_token_client = preferencesTID.getAccess_token_client();
                    String refresh_token_client = preferencesTID.getRefresh_token_client();

                    // The empty branches mean that any missing token leaves isLogin false, and it
                    // does not matter which one is missing.
                    if (TextUtils.isEmpty(access_token_root)) {
                    } else if (TextUtils.isEmpty(refresh_token_root)) {
                    } else if (TextUtils.isEmpty(access_token_client)) {
                    } else if (TextUtils.isEmpty(refresh_token_client)) {
                    } else {
                        isLogin = true;

                        LOG.w(TAG, "2nd APP_ID : " + client_id);
                    }
                }
            }
            return isLogin;
        }

        @Override
        protected void onPostExecute(Boolean isLogin) {
            super.onPostExecute(isLogin);
            if (context == null) {
                LOG.w(TAG, "Context is null.");
            } else {
                // Logged in goes to getLoginInfo to fetch the profile; otherwise the login dialog
                // opens while the spinner stays until the page finishes loading.
                if (isLogin) {
                    getLoginInfo();
                } else {
                    openDialog();
                }
            }
        }
    }

    /**
     * Fetches the user profile with the client access token, but only when a root access token
     * exists; an empty result means no root token.
     */
    private class GetInfo extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            LOG.d(TAG, TAG + "> Started getLoginInfo");
            String res = "";
            try {
                String access_token = preferencesTID.getAccess_token_root();
                if (TextUtils.isEmpty(access_token)) {
                } else {
                    String access_token_client = preferencesTID.getAccess_token_client();
                    res = parseComServerAuthenticate.getInfo(access_token_client);
                    LOG.d(TAG, "response : " + res);
                    LOG.d(TAG, "---------------------");
                    // Appends "||token||false" to the reply; onPostExecute splits on "||" and uses
                    // only the first part, the JSON reply.
                    res += "||" + access_token_client + "||" + "false";
                }
            } catch (Exception e) {
                e.printStackTrace();
                res = "LoginFailed: Can't connect to server.";
            }
            return res;
        }

        @Override
        protected void onPostExecute(String res) {
            // Spinner and login dialog close first, so every outcome below leaves no UI from this
            // class open except a reopened login dialog.
            super.onPostExecute(res);
            dismissLoading();
            closeLoginPage();

            if (!res.equals("") && !res.contains("LoginFailed")) {
                // The regex escapes the pipes because | means alternation; for example
                // "{\"name\":\"x\"}||tok||false" yields "{\"name\":\"x\"}".
                String resps = res.split("\\|\\|")[0];
                try {
                    JSONObject jsonObj = new JSONObject(resps);
                    if (jsonObj.has("error")) {
                        JSONObject errorObject = jsonObj.getJSONObject("error");
                        JSONObject messages = errorObject.getJSONObject("messages");
                        preferencesTID.clearData();
                        if (loginServiceListener != null) {
                            loginServiceListener.onLoginError(messages.getString(preferencesTID.getLang()));
                        }
                    } else if (jsonObj.has("code") && jsonObj.getInt("code") != 200) {
                        if (jsonObj.has("messages")) {
                            JSONObject messagesObj = jsonObj.getJSONObject("messages");
                            preferencesTID.clearData();
                            if (loginServiceListener != null) {
                                loginServiceListener.onLoginError(messagesObj.getString(preferencesTID.getLang()));
                            }
                        } else {
                            preferencesTID.clearData();
                            if (loginServiceListener != null) {
                                loginServiceListener.onLoginError("Failed : Please try again later.");
                            }
                        }
                    } else {
                        try {
                            if (loginServiceListener != null) {
                                // The listener receives the profile JSON text without the appended
                                // token part.
                                loginServiceListener.onLoginSuccess(resps);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            preferencesTID.clearData();
                            loginServiceListener.onLoginError("Get Info Failed.");
                            closeLoginPage();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    preferencesTID.clearData();
                    if (loginServiceListener != null) {
                        loginServiceListener.onLoginError("Get Info Failed.");
                    }
                    closeLoginPage();
                }
            } else if (res.contains("LoginFailed")) {
                preferencesTID.clearData();
                if (loginServiceListener != null) {
                    loginServiceListener.onLoginError(res);
                }
                closeLoginPage();
            } else {
                closeLoginPage();
                openDialog();
            }
        }
    }
}
