/*
 * Base activity that gives its subclasses login, loading and message dialogs, SMS sending, URL
 * tagging and social-page links. Login goes through a LoginService created in onCreate; its
 * listener callbacks keep the user profile in two places: in memory in AppDataHelper and as JSON
 * under the "UserProfile" preference. isLogin, getSSOID and getUrlWithPara read only the in-memory
 * copy. The SMS receivers are registered just before each send and unregistered on delivery or in
 * onDestroy.
 */
package com.vellelia.af.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.vellelia.af.AppController;
import com.vellelia.af.R;
import com.vellelia.af.dataset.UserProfile;
import com.vellelia.af.helper.AppDataHelper;
import com.vellelia.af.helper.LOG;
import com.vellelia.af.helper.SharedPreference;
import com.vellelia.af.helper.StatisticHelper;
import com.vellelia.af.loader.GetFacebookUserIdLoader;
import com.vellelia.af.loader.ModelStatusListener;
import com.vellelia.truelifelogin.authentication.LoginService;
import com.vellelia.truelifelogin.listener.LoginServiceListener;
import com.alrovio.mobile.android.access_blocking.util.Statistic;

import java.net.URLEncoder;

/**
 * Subclasses must let onCreate here run before anything that touches login, because the field is
 * assigned only there.
 */
public abstract class CoreActivity extends FragmentActivity implements LoginServiceListener {
    /**
     * Null until onCreate runs; onResume, getUrlWithPara, openLogin and logOut all dereference it.
     */
    LoginService login;
    /**
     * Created lazily by the first showLoading call and then reused for every later show and
     * dismiss.
     */
    private ProgressDialog progressDialog;

    /**
     * Fills the R.string.stat template with pagename and then appends level directly, so a
     * template "x_%s_" with page "home" and level "1" gives "x_home_1". The same name and title go
     * to both trackers.
     */
    public static void trackingStat(Context context, String pagename, String level, String title) {
        String pageName = String.format(context.getString(R.string.stat), pagename) + level;
        StatisticHelper.getInstance().pageTracker(pageName, title);
        Statistic.tracking(pageName, title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        login = new LoginService(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume to the login service so it can act on it each time the activity
        // comes back to the foreground.
        login.onResume();
    }

    @Override
    protected void onDestroy() {
        // The receivers are registered only while an SMS is pending, so unregisterReceiver usually
        // throws IllegalArgumentException here, and the catch absorbs it. If the first call
        // throws, the second is skipped.
        try {
            unregisterReceiver(sentSmsBroadcastReceiver);
            unregisterReceiver(deliveredBroadcastReceiver);
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    /**
     * A null fragment is ignored. Otherwise whatever sits in container res_id is replaced, and an
     * exception from the commit, such as one thrown after the state was saved, is only printed.
     */
    protected void showFragment(Fragment fragment, int res_id) {
        if (fragment != null) {
            try {
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(res_id, fragment).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Login state comes only from the in-memory profile, not from the login service, so it goes
     * false as soon as a callback below clears AppDataHelper.
     */
    public boolean isLogin() {
        return AppDataHelper.getInstance().getUserProfile()!=null;
    }
    public String getSSOID(){
        return AppDataHelper.getInstance().getUserProfile()==null ? "" : AppDataHelper.getInstance().getUserProfile().getUid();
    }
    /**
     * Returns urlOri unchanged when no profile is loaded. Otherwise it appends user, app and
     * device parameters, and spaces in the finished string become "%20". The separator follows an
     * existing query: "page" becomes "page?sso_id=...", and "page?x=1" becomes
     * "page?x=1&sso_id=...".
     */
    public String getUrlWithPara(String urlOri) {
        if (AppDataHelper.getInstance().getUserProfile()!=null) {
            UserProfile userInfo = AppDataHelper.getInstance().getUserProfile();
            String para = ("sso_id=" + userInfo.getUid() +
                    "&m_ssoid=" + userInfo.getUid()+
                            "&appversion=" + getString(R.string.app_version) +
                            "&m_accesstoken=" + login.getAccessToken() +
                            "&appname=" + getString(R.string.app_name) +
                            "&carriername=" + getCarrierName() +
                            "&osversion=" + Build.VERSION.RELEASE +
                            "&os=" + URLEncoder.encode(Build.VERSION.RELEASE) +
                            "&screensize=" + getScreenSize() +
                            "&device=android" +
                            "&model=" + URLEncoder.encode(Build.MODEL)
            ).replaceAll(" ", "%20");
            if (urlOri.indexOf("?") == -1) {
                para = "?" + para;
            } else {
                para = "&" + para;
            }
            urlOri = urlOri + para;
            Log.d("", "URL : " + urlOri);
        }
        return urlOri;
    }
    /**
     * String.valueOf turns a null operator into "null", so a null or empty name both end up as
     * "unknow".
     */
    public String getCarrierName() {
        String carriername = getSimOperator();
        if (String.valueOf(carriername).equals("") || String.valueOf(carriername).equalsIgnoreCase("null")) {
            carriername = "unknow";
        }
        return carriername;
    }
    /**
     * Tries the SIM operator name first, then the network operator name, then "unknow". If a call
     * throws, operator keeps the value it held at that moment.
     */
    public String getSimOperator() {
        String operator = "unknow";
        try {
            TelephonyManager telephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            operator = telephonyMgr.getSimOperatorName();
            if (String.valueOf(operator).equals("") || String.valueOf(operator).equalsIgnoreCase("null")) {
                operator = telephonyMgr.getNetworkOperatorName();
            }
            if (String.valueOf(operator).equals("") || String.valueOf(operator).equalsIgnoreCase("null")) {
                operator = "unknow";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return operator;
    }
    /**
     * Gives the physical diagonal in inches by dividing pixels by dpi on each axis and then
     * applying Pythagoras. For example, 1080x1920 at 480 dpi gives 2.25 and 4.0, and sqrt(5.0625 +
     * 16) is about 4.59.
     */
    public double getScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        float w = metrics.widthPixels / metrics.xdpi;
        float h = metrics.heightPixels / metrics.ydpi;
        return Math.sqrt(w * w + h * h);
    }

    /**
     * Only the OK button starts the login flow; Cancel just closes the dialog. The outcome arrives
     * later through the LoginServiceListener callbacks below.
     */
    public void openLogin() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CoreActivity.this);
        builder.setIcon(R.drawable.app_icon);
        builder.setTitle(getString(R.string.app_displayname));
        builder.setMessage(R.string.txt_alert_login);
        builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                login.login();
            }
        });
        builder.setNegativeButton(R.string.button_cancel, null);
        builder.show();
    }

    protected void logOut() {
        login.logout();
    }

    /**
     * The in-memory profile is set even when Gson yields null. In that case the stored preference
     * is cleared, so memory and storage agree.
     */
    @Override
    public void onLoginSuccess(String userProfileJson) {
        Log.d("CoreActivity","onLoginSuccess : " + userProfileJson);
        //Save userProfile
        Gson gson = new Gson();
        UserProfile userProfile = gson.fromJson(userProfileJson, UserProfile.class);
        AppDataHelper.getInstance().setUserProfile(userProfile);
        if (userProfile == null) {
            SharedPreference.setPreference(this, "UserProfile", null);
        } else {
            SharedPreference.setPreference(this, "UserProfile", userProfileJson);
        }
    }

    /**
     * Required by the listener interface; these callbacks are ignored here.
     */
    @Deprecated
    @Override
    public void onResetpassSuccess(String s) {

    }

    @Deprecated
    @Override
    public void onRegisterSuccess(String s) {

    }

    @Override
    public void onLoginError(String msg) {
        Log.d("CoreActivity","onLoginError : " + msg);
    }

    @Override
    public void onCanceled() {

    }

    /**
     * Clears both the in-memory and the stored profile, so isLogin turns false and getUrlWithPara
     * stops adding parameters.
     */
    @Override
    public void onLogoutSuccess() {
        AppDataHelper.getInstance().setUserProfile(null);
        SharedPreference.setPreference(this, "UserProfile", null);
    }

    /**
     * On success the stored JSON is parsed again; it is written back unchanged if it parses and
     * cleared if it parses to null, while AppDataHelper is left as it was. On failure the user is
     * treated as logged out in both places.
     */
    @Override
    public void onRefreshAccessToken(boolean isSuccess) {
        if (isSuccess) {
            Gson gson = new Gson();
            String profileJson = SharedPreference.getPreference(this, "UserProfile");
            if (!TextUtils.isEmpty(profileJson)) {
                UserProfile userProfile = gson.fromJson(SharedPreference.getPreference(this, "UserProfile"), UserProfile.class);
                if (userProfile == null) {
                    SharedPreference.setPreference(this, "UserProfile", null);
                } else {
                    SharedPreference.setPreference(this, "UserProfile", profileJson);
                }
            }
        } else {
            AppDataHelper.getInstance().setUserProfile(null);
            SharedPreference.setPreference(this, "UserProfile", null);
        }
    }

    /**
     * The first call creates a dialog with an empty title that the user cannot cancel. Later calls
     * show the same instance again only if it is hidden, and any exception is swallowed.
     */
    public void showLoading() {
        Log.e("DIALOG_DEBUG", "Activity : " + getLocalClassName() + ": showLoading");
        try {
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(this,
                        "",
                        "Loading...",
                        false, false);
            } else {
                if (progressDialog.isShowing() == false) {
                    progressDialog.show();
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so callers may invoke it
     * unconditionally.
     */
    public void dismissLoadingg() {
        Log.e("DIALOG_DEBUG", "Activity " + getLocalClassName() + " : dismissLoadingg");
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * The loading dialog is dismissed first so the spinner does not stay on screen under the
     * message. The single OK button only closes the dialog.
     */
    protected void showDialogMessage(String message) {
        dismissLoadingg();
        AlertDialog.Builder builder = new AlertDialog.Builder(CoreActivity.this);
        builder.setTitle(R.string.app_name);
        builder.setMessage(message);
        builder.setNegativeButton(android.R.string.ok, null);
        builder.show();

    }

    /**
     * Same as the one-argument version, but with a title from the caller instead of the app name.
     */
    protected void showDialogMessage(String title, String message) {
        dismissLoadingg();
        AlertDialog.Builder builder = new AlertDialog.Builder(CoreActivity.this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(android.R.string.ok, null);
        builder.show();

    }

    /**
     * Receives the result of the sent PendingIntent. RESULT_OK stays silent because sendSMS has
     * already shown its "sent" message. The four known SmsManager errors show a fixed English
     * detail, and any other code shows the SIM-not-ready message.
     */
    BroadcastReceiver sentSmsBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("SMSSend", "SENT Code : " + getResultCode());
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    break;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    showDialogMessage(getString(R.string.txt_sms_not_delivered), "Generic failure");
                    break;
                case SmsManager.RESULT_ERROR_NO_SERVICE:
                    showDialogMessage(getString(R.string.txt_sms_not_delivered), "Service is currently unavailable.");
                    break;
                case SmsManager.RESULT_ERROR_NULL_PDU:
                    showDialogMessage(getString(R.string.txt_sms_not_delivered), "No pdu provided");
                    break;
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                    showDialogMessage(getString(R.string.txt_sms_not_delivered), "Radio was explicitly turned off");
                    break;
                default:
                    showDialogMessage(getString(R.string.txt_sim_not_ready));
                    break;
            }
        }
    };

    //---when the SMS has been delivered---
    BroadcastReceiver deliveredBroadcastReceiver = new BroadcastReceiver() {

        // The delivery report ends the exchange: the result is shown, and then both receivers are
        // unregistered. The pair is therefore live only from sendSMS until this report, or until
        // onDestroy.
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("SMSSend", "DELIVERED Code : " + getResultCode());
            if (getResultCode() == Activity.RESULT_OK) {
                showDialogMessage(getString(R.string.txt_sms_delivered));
            } else {
                showDialogMessage(getString(R.string.txt_sms_not_delivered), "");
            }
            try {
                unregisterReceiver(sentSmsBroadcastReceiver);
                unregisterReceiver(deliveredBroadcastReceiver);
            } catch (Exception e) {

            }
        }
    };

    /**
     * Nothing is sent when the number or text is empty; a failure dialog is shown instead. SIM
     * readiness is decided by AppController before any receiver is touched.
     */
    public void sendSMS(String phoneNumber, String message) {
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(message)) {
            showDialogMessage(getString(R.string.txt_sms_not_failed));
        } else {
            //check SIM Card is Ready
            if (AppController.getInstance().isSimReady()) {
                // Clears registrations left over from an earlier send whose delivery report never
                // arrived, so each receiver is registered once per send.
                try {
                    unregisterReceiver(sentSmsBroadcastReceiver);
                    unregisterReceiver(deliveredBroadcastReceiver);
                } catch (Exception e) {

                }
                String SENT = "SMS_SENT";
                String DELIVERED = "SMS_DELIVERED";

                // Both PendingIntents use request code 0 and are told apart by their action
                // strings, so repeated sends reuse the same sent and delivered intents.
                PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,
                        new Intent(SENT), 0);

                PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
                        new Intent(DELIVERED), 0);

                // Registered before sending so that a fast sent or delivered report is not missed.
                registerReceiver(sentSmsBroadcastReceiver, new IntentFilter(SENT));
                registerReceiver(deliveredBroadcastReceiver, new IntentFilter(DELIVERED));

                SmsManager sms = SmsManager.getDefault();
                // A null service-center address makes SmsManager use the default one.
                sms.sendTextMessage(phoneNumber, null, message, sentPI, deliveredPI);
                // Shown right after queuing, before any result arrives; the receivers show their
                // own dialogs later.
                showDialogMessage(getString(R.string.txt_sms_send));
            } else {
                showDialogMessage(getString(R.string.txt_sim_not_ready));
            }
        }
    }

    public void onClickFB(View view) {
        String url = "https://www.facebook.com/ExampleFanPage";
        try {
            // The spinner is shown before the package check, which is why the catch path dismisses
            // it before opening the browser.
            showLoading();
            // throws when the Facebook app is not installed, falling back to the browser
            getPackageManager().getPackageInfo("com.facebook.katana", 0);
            Log.d("onClickFB", "com.facebook.katana URL : " + url);
            GetFacebookUserIdLoader getFacebookUserIdLoader = new GetFacebookUserIdLoader();
            getFacebookUserIdLoader.setURL(url);
            LOG.d("onClickFB", "LOAD USER URL : " + url);
            // The loader resolves the page asynchronously. On success the result is opened inside
            // the Facebook app. On failure strMessage itself is parsed as a URL and opened by any
            // handler. A network error only hides the spinner.
            getFacebookUserIdLoader.setModelStatusListener(new ModelStatusListener() {
                @Override
                public void onLoadDataSuccess(String modelName, Object strFacebookUserURL) {
                    dismissLoadingg();
                    LOG.d("onClickFB", "URL : " + strFacebookUserURL);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strFacebookUserURL.toString()));
                    intent.setPackage("com.facebook.katana");
                    startActivity(intent);
                }

                @Override
                public void onLoadDataFailed(String modelName, String strMessage) {
                    dismissLoadingg();
                    LOG.d("onClickFB", "URL : " + strMessage);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strMessage));
                    startActivity(intent);
                }

                @Override
                public void onNetworkError() {
                    dismissLoadingg();
                }
            });
            getFacebookUserIdLoader.start();
        } catch (Exception e) {
            dismissLoadingg();
            LOG.d("onClickFB", "Brower URL : " + url);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
    }

    public void onClickTW(View view) {
        String url = "https://twitter.com/examplefanpage";
        try {
            // The trailing slash is stripped so that the last path segment, which becomes
            // screen_name, is never empty.
            if (url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }
            String username = url.substring(url.lastIndexOf("/") + 1);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + username));
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
    }

    public void onClickIG(View view) {
        String url = "http://instagram.com/examplefanpage";
        PackageManager packageManager = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            // When the Instagram app is installed, the "_u/" path with the last URL segment is
            // opened inside it. When it is not, NameNotFoundException leaves the plain URL with no
            // package, so any viewer can take it.
            PackageInfo info = packageManager.getPackageInfo("com.instagram.android", 0);
            if (info != null) {
                if (url.endsWith("/")) {
                    url = url.substring(0, url.length() - 1);
                }
                String username = url.substring(url.lastIndexOf("/") + 1);
                intent.setData(Uri.parse("http://instagram.com/_u/" + username));
                intent.setPackage("com.instagram.android");
            }
        } catch (PackageManager.NameNotFoundException e) {
            intent.setData(Uri.parse(url));
        }
        startActivity(intent);
    }

    public void onClickYT(View view) {
        // Opens the channel with whatever handler the system picks; there is no app check or
        // fallback.
        String url = "https://www.youtube.com/user/ExampleChannel";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    public void onClickBank(View view) {

    }
}
