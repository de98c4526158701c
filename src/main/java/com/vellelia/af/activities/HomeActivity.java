/*
 * Builds the app's main screen: a navigation drawer whose menu entries come from a springboard
 * JSON request, and a content area that shows one fragment per selected entry. onCreate wires the
 * views and starts the request. Its callback parses the entries, fills the drawer list and opens
 * entry 0. On an empty result it retries up to a limit and then closes the screen. Selecting an
 * entry replaces the ad view, picks a fragment type from the entry's template and records a
 * tracking event. The drawer's login/logout button follows the login state inherited from
 * CoreActivity.
 */
package com.vellelia.af.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.vellelia.af.R;
import com.vellelia.af.adapter.SpringboardListAdapter;
import com.vellelia.af.api.Api;
import com.vellelia.af.dataset.SBEntry;
import com.vellelia.af.fragment.AboutFragment;
import com.vellelia.af.fragment.CoreFragment;
import com.vellelia.af.fragment.HomeFragment;
import com.vellelia.af.fragment.LiveFragment;
import com.vellelia.af.fragment.NewsFragment;
import com.vellelia.af.fragment.PhotoFragment;
import com.vellelia.af.fragment.ProfileListFragment;
import com.vellelia.af.fragment.SocialFragment;
import com.vellelia.af.fragment.SongQuizFragment;
import com.vellelia.af.fragment.VideoFragment;
import com.vellelia.af.fragment.WebFragment;
import com.vellelia.af.helper.SharedPreference;
import com.vellelia.af.jsonparser.SpringBoardParser;
import com.vellelia.af.view.AdsView;
import com.alrovio.mobile.android.rate.AppRater;
import com.alrovio.mobile.android.rate.GoogleMarket;

import java.util.ArrayList;

import org.json.JSONObject;

public class HomeActivity extends CoreActivity {
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private RelativeLayout left_drawer;
    private RelativeLayout ads_frame;

    private ImageView button_login_out;
    private Api api;
    private AQuery aq;
    private SpringBoardParser springBoardParser;
    private SpringboardListAdapter adapter;
    /**
     * Drawer menu entries, starting empty. Each springboard response that parses replaces it. Its
     * size decides whether the load is retried, and selectItem indexes into it by list position.
     */
    private ArrayList<SBEntry> arrData;
    ProgressDialog dialog;

    Handler handler = new Handler();
    /**
     * Counts consecutive loads that ended with no entries. A load that yields entries resets it to
     * 0.
     */
    int failedCount = 0;
    String TAG = getClass().getSimpleName();

    /**
     * Posted with delays by the first-run hint in callSpringBoard, which briefly shows the drawer
     * and hides it again.
     */
    Runnable openDrawer = new Runnable() {
        @Override
        public void run() {
            mDrawerLayout.openDrawer(left_drawer);
        }
    };
    Runnable closeDrawer = new Runnable() {
        @Override
        public void run() {
            mDrawerLayout.closeDrawer(left_drawer);

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the button image in step with the login state each time the screen comes back,
        // since login or logout may have happened elsewhere.
        if (isLogin()) {
            button_login_out.setBackgroundResource(R.drawable.bt_slidemenu_logout);
        } else {
            button_login_out.setBackgroundResource(R.drawable.bt_slidemenu_login);
        }
        // Returning to this screen always shows the content with the drawer closed.
        mDrawerLayout.closeDrawer(left_drawer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.homeactivity);

        arrData = new ArrayList<SBEntry>();

        api = new Api(this);
        aq = new AQuery(this);
        springBoardParser = new SpringBoardParser();
        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading_msg));
        dialog.setTitle("");

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ads_frame = (RelativeLayout) findViewById(R.id.ads_frame);
        left_drawer = (RelativeLayout) findViewById(R.id.left_drawer);
        mDrawerList = (ListView) findViewById(R.id.list);
        button_login_out = (ImageView) findViewById(R.id.button_login_out);

        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        // The request is asynchronous, so the drawer list and the first content fragment appear
        // only when its callback runs.
        callSpringBoard();

        button_login_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button serves both actions: when logged in it asks to confirm logout,
                // otherwise it starts the login flow.
                if (isLogin()) {
                    showAlertDialog();
                } else {
                    login.login();
                }
            }
        });

        AppRater.setMarket(new GoogleMarket());
        // Registers this launch with AppRater, which prompts through the GoogleMarket set on the
        // line above.
        AppRater.app_launched(this, 7, 10, 7, 10, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens an exit confirmation, so the activity finishes only if the user confirms
        // there.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showAlertExitDialog();
        }
        return false;
    }

    private void callSpringBoard() {
        // The progress dialog is shown on every attempt, including retries, and is dismissed in
        // the callback whether or not data arrived.
        dialog.show();
        final String url = api.getApiSpringBoard();
        Log.d(getClass().getSimpleName(), "url : " + url);
        aq.ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                if (json != null) {
                    try {
                        // If getData throws, the assignment never happens and arrData keeps its
                        // previous value, which is empty on a first load. The size check below
                        // then treats this as a failure and retries.
                        arrData = springBoardParser.getData(json);
                        adapter = new SpringboardListAdapter(HomeActivity.this, arrData);
                        mDrawerList.setAdapter(adapter);
                        mDrawerList.setOnItemClickListener(new ListView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                selectItem(position);
                            }
                        });
                        // Opens the first entry as default content once the adapter and click
                        // listener are in place.
                        selectItem(0);
                    } catch (Exception e) {
                        status.invalidate();
                        Log.e(TAG + ".callSpringBoard", "Springboard Error ", e);
                    }

                    // An empty "side" preference means the hint has not run yet. The drawer opens
                    // after 1 s and closes after 3 s, and "mark" is saved so the hint never
                    // repeats. This runs for any non-null JSON, even if parsing failed above.
                    if (SharedPreference.getPreference(getApplicationContext(), "side").equals("")) {
                        handler.postDelayed(openDrawer, 1000);
                        handler.postDelayed(closeDrawer, 3000);
                        SharedPreference.setPreference(getApplicationContext(), "side", "mark");
                    }
                } else {
                    // A null JSON means the request failed or the response could not be read as
                    // JSON.
                    status.invalidate();
                    Log.e(TAG + ".callSpringBoard", "springBoardCallback : Fail!!!");
                }
                dialog.dismiss();

                // The recursive call only queues a new request, so failedCount is incremented
                // before that request's callback runs. Trace: failures at counts 0 through 4 each
                // trigger another request. The sixth failure, at count 5, shows the toast and
                // finishes. That makes six requests in all.
                if (arrData.size() == 0) {
                    status.invalidate();
                    if (failedCount < 5) {
                        callSpringBoard();
                    } else {
                        Toast.makeText(HomeActivity.this, "Get SpringBoard Fail!", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    failedCount++;
                } else {
                    failedCount = 0;
                }

            }
        });
    }

    /**
     * Shows the content for drawer entry position. The position must be valid for arrData, because
     * get throws otherwise.
     */
    private void selectItem(int position) {
        // A new ad view replaces the old one on every selection, including re-selecting the same
        // entry.
        ads_frame.removeAllViews();
        ads_frame.addView(new AdsView(this));

        SBEntry entry = arrData.get(position);

        CoreFragment fragment = null;
        // Templates are compared ignoring case, in this order. The last branch tests getType
        // rather than getTemplate, so a "webview" entry is used only when no template above
        // matched.
        if (entry.getTemplate().equalsIgnoreCase("home")) {
            fragment = new HomeFragment();
            fragment.setHeaderTitle(entry.getTitle());
            trackingStat(this,"Home","A",entry.getTitle());
        } else if (entry.getTemplate().equalsIgnoreCase("vote")) {
            fragment = new ProfileListFragment();
            ((ProfileListFragment) fragment).init(entry.getTitle());
            trackingStat(this,"Vote","C",entry.getTitle());
        } else if (entry.getTemplate().equalsIgnoreCase("live")) {
            fragment = new LiveFragment(getString(R.string.menu_live));
            trackingStat(this,"Live","C",entry.getTitle());
        } else if (entry.getTemplate().equalsIgnoreCase("song_quiz")) {
            fragment = new SongQuizFragment();
            ((SongQuizFragment) fragment).init(getString(R.string.menu_songquiz));
            trackingStat(this,"SongQuiz","C",entry.getTitle());
        } else if (entry.getTemplate().equalsIgnoreCase("news")) {
            fragment = new NewsFragment(entry.getTitle());
            trackingStat(this,"News","C",entry.getTitle());
        } else if (entry.getTemplate().equalsIgnoreCase("photo")) {
            fragment = new PhotoFragment(entry.getTitle());
            trackingStat(this,"Photo","B",entry.getTitle());
        } else if (entry.getTemplate().equalsIgnoreCase("vdo")) {
            fragment = new VideoFragment();
            ((VideoFragment) fragment).init(entry.getTitle());
            trackingStat(this,"Clip","B",entry.getTitle());
        } else if (entry.getTemplate().equalsIgnoreCase("about")) {
            fragment = new AboutFragment();
            trackingStat(this,"About","D",entry.getTitle());
        } else if(entry.getTemplate().equalsIgnoreCase("social")){
            fragment = new SocialFragment();
            ((SocialFragment) fragment).init(entry.getTitle());
            trackingStat(this,"Social","C",entry.getTitle());
        } else if(entry.getType().equalsIgnoreCase("webview")){
            trackingStat(this,"webview","C",entry.getTitle());
            fragment = new WebFragment();
            ((WebFragment) fragment).init(entry.getTitle(),entry.getUrl());
        }

        // If nothing matched, the current fragment and checked item stay as they were, but the
        // drawer still closes below.
        if (fragment != null) {
            showFragment(fragment, R.id.content_frame);
            mDrawerList.setItemChecked(position, true);
        }

        mDrawerLayout.closeDrawer(left_drawer);
    }

    private void showAlertExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setIcon(R.drawable.app_icon);
        builder.setTitle(getString(R.string.app_displayname));
        builder.setMessage(R.string.exit_alert);

        builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });

        // A null listener means Cancel only dismisses the dialog.
        builder.setNegativeButton(R.string.button_cancel, null);

        builder.show();
    }

    /**
     * Opens the drawer if it is closed and closes it if it is open.
     */
    public void toggleLeftMenu() {
        if (mDrawerLayout.isDrawerOpen(left_drawer)) {
            mDrawerLayout.closeDrawer(left_drawer);
        } else {
            mDrawerLayout.openDrawer(left_drawer);
        }

    }

    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setIcon(R.drawable.app_icon);
        builder.setTitle(getString(R.string.app_displayname));
        builder.setMessage(R.string.alert_msg_001);

        builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // After logout the screen returns to the first entry and the button goes back to
                // the login image. This assumes arrData is non-empty.
                logOut();
                selectItem(0);
                button_login_out.setBackgroundResource(R.drawable.bt_slidemenu_login);
            }
        });

        builder.setNegativeButton(R.string.button_cancel, null);

        builder.show();
    }

    @Override
    public void onLoginSuccess(String string) {
        // The button image is chosen from isLogin() after the superclass has handled the result,
        // instead of assuming the login took effect.
        super.onLoginSuccess(string);
        if (isLogin()) {
            button_login_out.setBackgroundResource(R.drawable.bt_slidemenu_logout);
        } else {
            button_login_out.setBackgroundResource(R.drawable.bt_slidemenu_login);
        }
    }

}
