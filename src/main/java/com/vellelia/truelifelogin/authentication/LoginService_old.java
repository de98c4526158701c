/*
 * Runs a sign-in flow on top of Android's AccountManager and reports outcomes to a
 * LoginServiceListener, which is the activity passed to the constructor. Each public entry point
 * starts an AsyncTask whose background step reads and writes the user data of the first account of
 * accountGeneral's type, calls parseComServerAuthenticate, and returns a result that the UI-thread
 * step uses to pick the next task. The usual chain is CheckLogin, then ReFreshAccessTokenClient,
 * then GetInfo; whenever no usable token is found it falls back to addNewAccount, which opens the
 * add-account screen and runs GetInfo on success. onResume uses its own chain that refreshes the
 * account-wide token before the app's own token. All tasks share the mutable fields access_token,
 * username and RESET_PASS and one progress dialog, so state left by one task is what the next one
 * sees.
 */
package com.vellelia.truelifelogin.authentication;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.vellelia.truelifelogin.listener.LoginServiceListener;

import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is expected to implement LoginServiceListener; the cast happens once in the
 * constructor, and where a listener call is guarded by a null check it is skipped if the cast
 * failed.
 */
public class LoginService_old {

    private final String TAG = "LoginService.ApiConnector";
    /**
     * Created lazily by showLoading and reused for every later task, so at most one loading dialog
     * exists per instance.
     */
    private ProgressDialog progressDialog = null;
    private Activity activity;
    private AccountGeneral accountGeneral;
    private ParseComServerAuthenticate parseComServerAuthenticate;
    private LoginServiceListener loginServiceListener;

    private PreferencesTrueID preferencesTID;

    /**
     * The package name is used as a prefix for user-data keys, so each app sharing the account
     * keeps its own tokens; for a package "a.b" the key becomes "a.baccess_token", with no
     * separator.
     */
    private String APP_NAME;
    private String client_id;
    private String client_secret;
    /**
     * Stays null when the optional resource is absent; addNewAccount only forwards it when it is
     * non-empty.
     */
    private String client_flow = null;
    /**
     * Overwritten by several tasks; when read through String.valueOf from missing user data it
     * holds the text "null" rather than null.
     */
    private String access_token = null;
    private String username = null;
    /**
     * Set from the add-account result and read later by GetInfo to choose between the
     * reset-password and register callbacks.
     */
    private boolean RESET_PASS = false;

    public LoginService_old(Activity activity) {
        this.activity = activity;
        accountGeneral = new AccountGeneral();
        parseComServerAuthenticate = new ParseComServerAuthenticate();
        preferencesTID = new PreferencesTrueID(activity);

        // Resource ids are looked up by name at runtime; getIdentifier returns 0 when no such
        // string exists, which is what the checks below test.
        int id = activity.getResources().getIdentifier("trueid_client_id", "string", activity.getPackageName());
        int secret = activity.getResources().getIdentifier("trueid_client_secret", "string", activity.getPackageName());
        int flow = activity.getResources().getIdentifier("trueid_client_flow", "string", activity.getPackageName());
        // The id and secret are required and raise NotFoundException; the id is checked first, so
        // when both are missing the message names the id. The flow is optional.
        if (id == 0) {
            throw new Resources.NotFoundException("Not found 'trueid_client_id' in values/string.xml");
        } else if (secret == 0) {
            throw new Resources.NotFoundException("Not found 'trueid_client_secret' in values/string.xml");
        } else {
            this.client_id = activity.getString(id);
            this.client_secret = activity.getString(secret);
            if (flow != 0) {
                this.client_flow = activity.getString(flow);
                // The flow is shared through the AppDataHelper singleton only when the resource
                // exists; otherwise that helper is left untouched.
                AppDataHelper.getInstance().setClient_flow(client_flow);
            }
        }

        APP_NAME = activity.getPackageName();

        if (loginServiceListener == null) {
            try {
                // If the activity does not implement the interface, the listener stays null and
                // the warning is only logged; construction still succeeds.
                loginServiceListener = (LoginServiceListener) activity;
            } catch (ClassCastException e) {
                // The activity doesn't implement the listener interface
                LOG.w("LoginService", "===========================");
                LOG.w("LoginService", activity.toString() + " --> " + activity.getLocalClassName() + " must implement LoginDialogListener");
                LOG.w("LoginService", "===========================");
                e.printStackTrace();
            }
        }


    }

    /**
     * Starts with refreshroot true: the account-wide token is refreshed first, and a
     * "refresh_client" result then runs the task again for this app's token.
     */
    public void onResume() {
        new ReFreshAccessTokenOnResume().execute(true);
    }


    /**
     * CheckLogin decides between refreshing an existing token and opening the add-account screen.
     */
    public void login() {
        new CheckLogin().execute();
    }


    /**
     * Listener notification and field clearing happen in Logout's onPreExecute, before any server
     * call.
     */
    public void logout() {
        new Logout().execute();
    }

    /**
     * Fetches info as a plain login, so success is reported through onLoginSuccess rather than the
     * register callbacks.
     */
    public void getLoginInfo() {
        getLoginInfo(false);
    }

    /**
     * Returns only the in-memory copy: null before any task sets it and after logout, and possibly
     * the text "null" when the stored value was missing.
     */
    public String getAccessToken() {
        return access_token;
    }

    /**
     * Always returns the fixed text "n/a"; the username field is not read here.
     */
    @Deprecated
    public String getUsername() {
        return "n/a";
    }

    /**
     * The isRegister flag travels into GetInfo and is appended to its result, where it selects
     * which success callback fires.
     */
    private void getLoginInfo(boolean isRegister) {

        if (activity == null) {
            LOG.w(TAG, "Activity page closed.");
        } else {
            showLoading();
            new GetInfo().execute(isRegister);
        }
    }

    /**
     * Passes the client credentials, optional flow and package name as options to the account
     * authenticator; AccountManager starts the authenticator's screen from the given activity and
     * later runs the callback with its result bundle.
     */
    private void addNewAccount(String accountType, String authTokenType) {
        if (activity == null) {
            LOG.w(TAG, "Activity page closed.");
        } else {
            final Bundle bnd = new Bundle();
            bnd.putString(accountGeneral.KEY_CLIENT_ID, client_id);
            bnd.putString(accountGeneral.KEY_CLIENT_SECRET, client_secret);
            if (client_flow != null && !client_flow.isEmpty()) {
                bnd.putString(accountGeneral.KEY_CLIENT_FLOW, client_flow);
            }
            bnd.putString(accountGeneral.KEY_APP_NAME, activity.getPackageName());
            AccountManager mAccountManager = AccountManager.get(activity.getBaseContext());
            mAccountManager.addAccount(accountType, authTokenType, null, bnd, activity, new AccountManagerCallback<Bundle>() {
                        @Override
                        public void run(AccountManagerFuture<Bundle> future) {
                            try {
                                if (activity == null || future == null) {

                                    LOG.w(TAG, "Activity page closed.");
                                } else {
                                    // A cancelled request reports onCanceled and does not touch
                                    // username or the dialog.
                                    if (future.isCancelled()) {

                                        if (loginServiceListener != null)
                                            loginServiceListener.onCanceled();

                                    } else {
                                        Bundle bnd = future.getResult();
                                        // The authenticator signals failure with RESULT_FAILED set
                                        // to true plus a description text that goes straight to
                                        // the listener.
                                        if (bnd.containsKey("RESULT_FAILED")
                                                && bnd.getBoolean("RESULT_FAILED")) {

                                            if (loginServiceListener != null)
                                                loginServiceListener.onLoginError(bnd.getString("description"));

                                            dismissLoadingg();
                                        } else {
                                            // username is reset to null when the bundle carries no
                                            // account name, so a value from an earlier run never
                                            // survives.
                                            if (bnd.containsKey(AccountManager.KEY_ACCOUNT_NAME)) {
                                                username = bnd.getString(AccountManager.KEY_ACCOUNT_NAME);
                                            } else {
                                                username = null;
                                            }
                                            LOG.d(TAG, "AddNewAccount Bundle is " + bnd);
                                            // getBoolean returns false for absent keys, so a
                                            // bundle without RESULT_CANCELED counts as success;
                                            // ResetPass and IsRegister likewise default to false,
                                            // which leads to a plain login callback.
                                            if (!bnd.getBoolean("RESULT_CANCELED")) {
                                                RESET_PASS = bnd.getBoolean("ResetPass", false);
                                                getLoginInfo(bnd.getBoolean("IsRegister"));
                                            } else {
                                                dismissLoadingg();
                                                if (loginServiceListener != null)
                                                    loginServiceListener.onCanceled();

                                            }
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                // Any exception, including one thrown by getResult, is only logged
                                // and the dialog hidden; the listener is not told.
                                e.printStackTrace();
                                dismissLoadingg();
                            }
                        }
                    }
                    , null);
        }
    }


    /**
     * Passes false so the refresh uses this app's client_id and client_secret and its prefixed
     * refresh token.
     */
    private void reFreshAccessToken() {
        new ReFreshAccessTokenClient().execute(false);
    }


    private void showAlert(String s) {
        if (activity != null) {
            // The progress dialog is hidden first so the alert is not left behind it.
            dismissLoadingg();
            new AlertDialog.Builder(activity)
                    .setTitle("Error!")
                    .setMessage(s)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

    /**
     * Reuses the single dialog when it exists; the dialog is cancelable, so backing out of it
     * calls onCanceled on the listener. Exceptions, such as showing on a finishing activity, are
     * swallowed.
     */
    private void showLoading() {
        if (activity != null)
            try {
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.show(activity, "", "Loading...", false, true,
                            new DialogInterface.OnCancelListener() {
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
                            }
                    );
                } else {
                    if (!progressDialog.isShowing())
                        progressDialog.show();
                }
            } catch (Exception e) {
            }
    }

    /**
     * Only dismisses a dialog that is showing and keeps the instance for reuse by showLoading.
     */
    private void dismissLoadingg() {

        if (activity != null)
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
            }

    }


    /**
     * Finds the first account of type "com.vellelia.truelifelogin". If it holds a non-empty auth
     * token, the token is refreshed. Otherwise the add-account screen is opened.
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

            if (activity != null) {

                // Only the first account of the matching type is used; the same scan is repeated
                // in every task.
                AccountManager accountManager = AccountManager.get(activity);
                Account account = null;
                Account[] acc = accountManager.getAccounts();
                for (Account anAcc : acc) {
                    if (anAcc.type.equals(accountGeneral.ACCOUNT_TYPE)) {
                        account = anAcc;
                        break;
                    }
                }

                if (account == null) {
                    LOG.d(TAG, "false");
                    LOG.d(TAG, "---------------------");
                    return false;
                }

                // getResult blocks until the authenticator answers, which is why this runs in
                // doInBackground and not on the UI thread.
                AccountManagerFuture<Bundle> future = accountManager.getAuthToken(account, accountGeneral.AUTHTOKEN_TYPE_FULL_ACCESS, null, activity, null, null);
                try {
                    Bundle bnd = future.getResult();

                    final String authtoken = bnd.getString(AccountManager.KEY_AUTHTOKEN);
                    if (bnd.containsKey(AccountManager.KEY_ACCOUNT_NAME)) {
                        username = bnd.getString(AccountManager.KEY_ACCOUNT_NAME);
                    } else {
                        username = null;
                    }

                    // The access token comes from the app-prefixed user data, not from the auth
                    // token just fetched; a missing value becomes "null".
                    access_token = String.valueOf(accountManager.getUserData(account, APP_NAME + "access_token"));

                    LOG.w(TAG, "2nd APP_NAME : " + APP_NAME);
                    // An empty token counts as logged out; a null token throws at equals and lands
                    // in the catch, giving false as well.
                    if (authtoken.equals("")) {
                        LOG.d(TAG, "false");
                        LOG.d(TAG, "---------------------");
                        return false;
                    }
                    LOG.d(TAG, "true");
                    LOG.d(TAG, "---------------------");
                    return true;
                } catch (Exception e) {
                    LOG.d(TAG, "false");
                    LOG.d(TAG, "---------------------");
                    return false;
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            if (activity == null) {
                LOG.w(TAG, "Activity page closed.");
            } else {
                // true leads to a token refresh; false hides the dialog and opens the add-account
                // screen.
                if (result) {
                    reFreshAccessToken();
                } else {
                    dismissLoadingg();
                    addNewAccount(accountGeneral.ACCOUNT_TYPE, accountGeneral.AUTHTOKEN_TYPE_FULL_ACCESS);
                }
            }

        }
    }

    /**
     * Fetches user info with the stored app access token and returns it joined with the token and
     * the register flag, so onPostExecute can recover all three by splitting on "||".
     */
    private class GetInfo extends AsyncTask<Boolean, Void, String> {


        @Override
        protected String doInBackground(Boolean... params) {
            LOG.d(TAG, "LoginService.ApiConnector> Started getLoginInfo");

            AccountManager accountManager = AccountManager.get(activity);
            Account account = null;
            Account[] acc = accountManager.getAccounts();
            for (Account anAcc : acc) {
                if (anAcc.type.equals(accountGeneral.ACCOUNT_TYPE)) {
                    account = anAcc;
                    break;
                }
            }

            // Stays empty when no account exists; onPostExecute then calls login() again, which
            // finds no account and opens the add-account screen.
            String jObjectString = "";


            if (account != null) {
                accountManager.getAuthToken(account, accountGeneral.AUTHTOKEN_TYPE_FULL_ACCESS, null, activity, null, null);

                try {
                    // The field is refreshed from storage first, so the info request uses the
                    // latest token written by a refresh task.
                    access_token = String.valueOf(accountManager.getUserData(account, APP_NAME + "access_token"));
                    jObjectString = parseComServerAuthenticate.getInfo(access_token);

                    LOG.d(TAG, "response : " + jObjectString);
                    LOG.d(TAG, "---------------------");
                    // Result format: info || access token || register flag
                    jObjectString += "||" + access_token + "||" + (params[0] ? "true" : "false");


                } catch (Exception e) {
                    e.printStackTrace();
                    // The "LoginFailed" marker is what onPostExecute looks for with contains.
                    jObjectString = "LoginFailed: Can't connect to server.";
                }

            }

            return jObjectString;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            dismissLoadingg();
            if (!response.equals("") && !response.contains("LoginFailed")) {

                // The pipes are escaped because split takes a regex; index 0 is the info JSON and
                // index 2 is "true" or "false" from params[0].
                String IsRegister = response.split("\\|\\|")[2];
                String s = response.split("\\|\\|")[0];

                try {
                    JSONObject jsonObject2 = new JSONObject(s);
                    // A server error carries messages keyed by language; the text for the language
                    // stored in preferences is shown in an alert and passed to onLoginError.
                    if (jsonObject2.has("error")) {
                        jsonObject2 = jsonObject2.getJSONObject("error").getJSONObject("messages");
                        showAlert(jsonObject2.getString(preferencesTID.getLang()));
                        loginServiceListener.onLoginError(jsonObject2.getString(preferencesTID.getLang()));
                    } else {
                        try {

                            if (loginServiceListener != null) {
                                // "false" means an ordinary login; otherwise RESET_PASS, set by
                                // the last add-account result, decides between reset-password and
                                // register success.
                                if (IsRegister.equals("false")) {
                                    loginServiceListener.onLoginSuccess(s);
                                } else {

                                    if (RESET_PASS) {
                                        loginServiceListener.onResetpassSuccess(s);
                                    } else {
                                        loginServiceListener.onRegisterSuccess(s);
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            loginServiceListener.onLoginError("Get Info Failed.");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    loginServiceListener.onLoginError("Get Info Failed.");
                }
            } else {
                // A failure marker goes to the listener; an empty response means no account was
                // found and restarts the flow through login().
                if (response.contains("LoginFailed")) {
                    loginServiceListener.onLoginError(response);
                } else {
                    login();
                }
            }
        }
    }

    /**
     * Clears local state and reports success to the listener before the server is contacted, so
     * the callback does not depend on the server reply.
     */
    private class Logout extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            username = null;
            access_token = null;
            if (loginServiceListener != null)
                loginServiceListener.onLogoutSuccess();

        }

        @Override
        protected String doInBackground(Void... params) {
            LOG.d(TAG, "LoginService.ApiConnector> Started userLogout");
            String r_splash = "";
            if (activity != null) {

                AccountManager accountManager = AccountManager.get(activity);
                Account account = null;
                Account[] acc = accountManager.getAccounts();
                for (Account anAcc : acc) {
                    if (anAcc.type.equals(accountGeneral.ACCOUNT_TYPE)) {
                        account = anAcc;
                        break;
                    }
                }


                if (account != null) {
                    // All tokens are read before removeAccount, since removing the account
                    // discards its auth token and user data.
                    AccountManagerFuture<Bundle> future1 = accountManager.getAuthToken(account, accountGeneral.AUTHTOKEN_TYPE_FULL_ACCESS, null, activity, null, null);
                    try {
                        Bundle bnd = future1.getResult();
                        if (bnd != null) {
                            final String authtoken = bnd.getString(AccountManager.KEY_AUTHTOKEN);

                            String access_token = String.valueOf(accountManager.getUserData(account, APP_NAME + "access_token"));
                            // The account-wide refresh token is stored under the plain key, this
                            // app's under the package-prefixed key.
                            String st_refresh_token = String.valueOf(accountManager.getUserData(account, "refresh_token"));
                            String refresh_token = String.valueOf(accountManager.getUserData(account, APP_NAME + "refresh_token"));

                            // The account is removed before the server call, so local sign-out
                            // stands even if userLogout throws.
                            accountManager.removeAccount(account, null, null);
                            r_splash = parseComServerAuthenticate.userLogout(authtoken, st_refresh_token, access_token, refresh_token);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }


            } else {
                LOG.w(TAG, "Activity page closed.");
            }

            return r_splash;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            username = null;
            access_token = null;

            // The reply is parsed only to log its status, which defaults to "false" when missing;
            // parse errors are ignored.
            if (!response.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String status = "false";
                    try {
                        status = jsonObject.getString("status");
                    } catch (Exception e) {
                    }

                    LOG.d(TAG, "LoginService.ApiConnector> status : " + status);
                } catch (JSONException e) {
                }
            }


        }
    }

    /**
     * Refreshes an access token and returns either the raw server JSON, a "LoginFailed" text, or
     * "force_login" when this app has no refresh token.
     */
    private class ReFreshAccessTokenClient extends AsyncTask<Boolean, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected String doInBackground(Boolean... params) {
            boolean refreshroot = params[0];
            String r_splash = "";

            String mClient_id;
            String mClient_secret;

            if (activity != null) {
                // A root refresh uses the root client pair, an app refresh uses the credentials
                // from the constructor.
                if (refreshroot) {
                    mClient_id = "YOUR_ROOT_CLIENT_ID";
                    mClient_secret = "YOUR_ROOT_CLIENT_SECRET";
                } else {
                    mClient_id = client_id;
                    mClient_secret = client_secret;
                }

                LOG.w(TAG, "reFreshAccessToken id = " + mClient_id);
                LOG.w(TAG, "refreshroot " + String.valueOf(refreshroot));


                AccountManager accountManager = AccountManager.get(activity);
                Account account = null;
                try {
                    // If no account matches, null is handed on to AccountManager and any exception
                    // it raises becomes a LoginFailed result below.
                    for (Account anAcc : accountManager.getAccounts()) {
                        if (anAcc.type.equals(accountGeneral.ACCOUNT_TYPE)) {
                            account = anAcc;
                            break;
                        }
                    }

                    String refresh_token;
                    if (refreshroot) {
                        refresh_token = String.valueOf(accountManager.getUserData(account, "refresh_token"));
                        r_splash = parseComServerAuthenticate.refreshAccessToken(refresh_token, mClient_id, mClient_secret);
                    } else {
                        // Read without String.valueOf so a missing value stays null and
                        // TextUtils.isEmpty catches it, sending the user to the add-account
                        // screen.
                        refresh_token = accountManager.getUserData(account, APP_NAME + "refresh_token");
                        if (TextUtils.isEmpty(refresh_token)) {
                            LOG.w(TAG, "will show login page.");
                            return "force_login";
                        } else {
                            r_splash = parseComServerAuthenticate.refreshAccessToken(String.valueOf(accountManager.getUserData(account, APP_NAME + "refresh_token")), mClient_id, mClient_secret);

                        }
                    }

                    JSONObject jsonObject = new JSONObject(r_splash);
                    try {
                        // A server error removes the account and returns "LoginFailed:" followed
                        // by the server message.
                        if (jsonObject.has("error")) {
                            accountManager.removeAccount(account, null, null);
                            return "LoginFailed:" + jsonObject.getJSONObject("error").getString("message");
                        } else {
                            if (jsonObject.has("access_token")) {
                                final String newtoken = jsonObject.getString("access_token");
                                if (!newtoken.equals("")) {
                                    access_token = jsonObject.getString("access_token");
                                    // The root token goes under the plain key and the app token
                                    // under the prefixed key, matching where CheckLogin and
                                    // GetInfo read it.
                                    if (refreshroot) {
                                        accountManager.setUserData(account, "access_token", access_token);
                                    } else {
                                        accountManager.setUserData(account, APP_NAME + "access_token", access_token);
                                    }
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        return "LoginFailed: " + e.getMessage();
                    }
                } catch (HttpHostConnectException e) {
                    return "LoginFailed: " + e.getMessage();
                } catch (Exception e) {
                    e.printStackTrace();
                    return "LoginFailed: " + e.getMessage();
                }
            } else {
                LOG.w(TAG, "Activity page closed.");
            }

            // On success the raw JSON is returned unchanged and parsed again in onPostExecute.
            return r_splash;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Failure is tested first, so a LoginFailed text is never mistaken for force_login or
            // parsed as JSON.
            if (response.contains("LoginFailed")) {
                dismissLoadingg();
                loginServiceListener.onLoginError(response);
            } else if (response.contains("force_login")) {
                dismissLoadingg();
                addNewAccount(accountGeneral.ACCOUNT_TYPE, accountGeneral.AUTHTOKEN_TYPE_FULL_ACCESS);
            } else {
                String newtoken = "";
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    access_token = jsonObject.getString("access_token");
                    newtoken = access_token;
                } catch (Exception e) {
                }
                dismissLoadingg();
                // A new token leads to GetInfo as a plain login; a reply without a token opens the
                // add-account screen instead.
                if (!newtoken.equals("")) {
                    getLoginInfo(false);
                } else {
                    addNewAccount(accountGeneral.ACCOUNT_TYPE, accountGeneral.AUTHTOKEN_TYPE_FULL_ACCESS);
                }

            }
        }
    }

    /**
     * Refresh run on resume: it reports through onRefreshAccessToken instead of fetching info, and
     * can chain itself once from the root token to the app token.
     */
    private class ReFreshAccessTokenOnResume extends AsyncTask<Boolean, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (activity != null) {
                LOG.w(TAG, "Activity page closed.");
                showLoading();
            }
        }

        @Override
        protected String doInBackground(Boolean... params) {
            boolean refreshroot = params[0];
            String r_splash = "";
            String mClient_id;
            String mClient_secret;

            if (activity != null) {
                if (refreshroot) {
                    mClient_id = "YOUR_ROOT_CLIENT_ID";
                    mClient_secret = "YOUR_ROOT_CLIENT_SECRET";
                } else {
                    mClient_id = client_id;
                    mClient_secret = client_secret;
                }

                LOG.w(TAG, "reFreshAccessToken id : id = " + mClient_id);
                LOG.w(TAG, "refreshroot " + String.valueOf(refreshroot));


                AccountManager accountManager = AccountManager.get(activity);
                Account account = null;
                for (Account anAcc : accountManager.getAccounts()) {
                    if (anAcc.type.equals(accountGeneral.ACCOUNT_TYPE)) {
                        account = anAcc;
                        break;
                    }
                }

                // No account means signed out; onPostExecute clears the fields and reports
                // onRefreshAccessToken(false).
                if (account == null) {
                    return "account==null";
                }

                try {
                    // username is taken from user data stored under the account-name key, not from
                    // the account object.
                    username = accountManager.getUserData(account, AccountManager.KEY_ACCOUNT_NAME);

                    String root_refresh_token = String.valueOf(accountManager.getUserData(account, "refresh_token"));
                    String refresh_token = accountManager.getUserData(account, APP_NAME + "refresh_token");
                    // A missing root token becomes the text "null", which is not empty, so this
                    // returns "account==null" whenever the app's refresh token is missing or
                    // empty.
                    if (!TextUtils.isEmpty(root_refresh_token) && TextUtils.isEmpty(refresh_token)) {
                        return "account==null";
                    }
                    if (refreshroot) {
                        r_splash = parseComServerAuthenticate.refreshAccessToken(root_refresh_token, mClient_id, mClient_secret);
                    } else {
                        if (TextUtils.isEmpty(refresh_token)) {
                            return "force_login";
                        } else {
                            r_splash = parseComServerAuthenticate.refreshAccessToken(String.valueOf(accountManager.getUserData(account, APP_NAME + "refresh_token")), mClient_id, mClient_secret);

                        }
                    }
                    JSONObject jsonObject = new JSONObject(r_splash);
                    try {
                        if (jsonObject.has("error")) {
                            accountManager.removeAccount(account, null, null);
                            return "LoginFailed:" + jsonObject.getJSONObject("error").getString("message");
                        } else {
                            if (jsonObject.has("access_token")) {
                                final String newtoken = jsonObject.getString("access_token");
                                if (!newtoken.equals("")) {
                                    // After a root refresh the new token is stored under the plain
                                    // key and "refresh_client" makes onPostExecute start a second
                                    // run for the app token.
                                    if (refreshroot) {
                                        // Root token refreshed; the client token is refreshed next
                                        accountManager.setUserData(account, "access_token", jsonObject.getString("access_token"));
                                        return "refresh_client";
                                    } else {
                                        access_token = jsonObject.getString("access_token");
                                        accountManager.setUserData(account, APP_NAME + "access_token", access_token);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Errors while reading the reply are only logged; the raw reply is still
                        // returned and judged in onPostExecute.
                        e.printStackTrace();
                    }
                } catch (HttpHostConnectException e) {
                    return "LoginFailed:Connection error.";
                } catch (Exception e) {
                    e.printStackTrace();
                    return "LoginFailed:Connection error.";
                }
            } else {
                LOG.w(TAG, "Activity page closed.");
            }

            return r_splash;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if (activity != null) {
                dismissLoadingg();
            }
            if (response.contains("LoginFailed")) {
                if (response.contains("LoginFailed") && loginServiceListener != null) {
                    loginServiceListener.onLoginError(response);
                }

            } else {
                // Only the exact marker strings match a case; anything else is treated as the
                // server's JSON.
                switch (response) {
                    case "account==null":
                        access_token = null;
                        username = null;
                        if (loginServiceListener != null)
                            loginServiceListener.onRefreshAccessToken(false);
                        break;
                    case "refresh_client":
                        new ReFreshAccessTokenOnResume().execute(false);
                        break;
                    case "force_login":
                        addNewAccount(accountGeneral.ACCOUNT_TYPE, accountGeneral.AUTHTOKEN_TYPE_FULL_ACCESS);
                        break;
                    default:
                        String newtoken = "";
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            access_token = jsonObject.getString("access_token");
                            newtoken = access_token;
                        } catch (Exception e) {
                        }
                        // A reply without a usable token reports false and opens the add-account
                        // screen; otherwise the refreshed token is reported with true.
                        if (newtoken.equals("")) {
                            if (loginServiceListener != null)
                                loginServiceListener.onRefreshAccessToken(false);
                            addNewAccount(accountGeneral.ACCOUNT_TYPE, accountGeneral.AUTHTOKEN_TYPE_FULL_ACCESS);
                        } else {
                            if (loginServiceListener != null)
                                loginServiceListener.onRefreshAccessToken(true);
                        }
                        break;
                }
            }
        }
    }
}
