package com.vellelia.af;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.vellelia.af.activities.CoreActivity;
import com.vellelia.af.activities.HomeActivity;
import com.vellelia.af.dataset.SBEntry;
import com.vellelia.af.helper.AppDataHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServers;

/** The user's part in the tests: starts the app as Android does, picks drawer entries, taps, pulls, signs in. */
public class Screens {

    static final String STOCK = "stubs/data";

    /** The app started signed out (a new process), once its drawer has the springboard and no dialog shows. */
    public static ActivityController<HomeActivity> start() {
        StubServers.startOnce();
        signOut();
        ActivityController<HomeActivity> app = Robolectric.buildActivity(HomeActivity.class).setup();
        ListView drawer = (ListView) app.get().findViewById(R.id.list);
        assertTrue(AppStart.idleUntil(() -> drawer.getAdapter() != null && drawer.getAdapter().getCount() > 0, 30000));
        AppStart.idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing), 30000);
        return app;
    }

    /** The started app showing the drawer entry of this template. */
    public static HomeActivity open(String template) {
        return pick(start().get(), template);
    }

    /** Taps the drawer entry of this template, unless it is the first, shown at start. */
    public static HomeActivity pick(HomeActivity activity, String template) {
        ListView drawer = (ListView) activity.findViewById(R.id.list);
        for (int i = 1; i < drawer.getAdapter().getCount(); i++) {
            if (((SBEntry) drawer.getAdapter().getItem(i)).getTemplate().equals(template)) {
                choose(drawer, i);
            }
        }
        AppStart.idleUntilSettled(activity, 30000);
        return activity;
    }

    public static void choose(ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /** Points the stand-in servers at a copy of their data with the given files replaced; reset undoes it. */
    public static void useData(String... nameThenJson) throws IOException {
        StubServers.startOnce();
        Path copy = Files.createTempDirectory("stubs");
        for (File file : new File(STOCK).listFiles()) {
            Files.copy(file.toPath(), copy.resolve(file.getName()));
        }
        for (int i = 0; i < nameThenJson.length; i += 2) {
            Files.write(copy.resolve(nameThenJson[i]), nameThenJson[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        System.setProperty("stubs.data", copy.toString());
    }

    public static String stock(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get(STOCK, name)), StandardCharsets.UTF_8);
    }

    /** After each test that changes them: the stock data, nobody signed in (static state outlives a test class). */
    public static void reset() {
        System.clearProperty("stubs.data");
        signOut();
    }

    public static void signOut() {
        AppDataHelper.getInstance().setUserProfile(null);
    }

    /** The app's own path for a stored session, with the profile the sign-in stand-in serves for fan1. */
    public static void signIn(CoreActivity activity) {
        activity.onLoginSuccess("{\"uid\":\"1000001\",\"display_name\":\"Fan One\",\"email\":\"fan1@example.com\"}");
    }

    /** Taps the shown text as a user does: the nearest view around it that takes taps. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(200);
    }

    public static View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The message of the dialog on top. */
    public static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    public static void idle(long millis) {
        AppStart.idleUntil(() -> false, millis);
    }

    /** The screen the activity started last, which must be of this class. */
    public static Intent next(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The list's own adapter, without the pull-to-refresh header; rows counts its rows, none before it is set. */
    public static Adapter adapter(AdapterView<?> list) {
        Adapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    public static int rows(AdapterView<?> list) {
        return adapter(list) == null ? 0 : adapter(list).getCount();
    }

    public static void pullUp(PullToRefreshBase view) throws Exception {
        pull(view, true);
    }

    public static void pullDown(PullToRefreshBase view) throws Exception {
        pull(view, false);
    }

    /** A user's pull-down: the view shows it is refreshing, then calls the screen, until the screen ends it. */
    public static void refresh(PullToRefreshBase<?> view) throws Exception {
        view.setRefreshing(false);
        pullDown(view);
        assertTrue(AppStart.idleUntil(() -> !view.isRefreshing(), 20000));
    }

    /** A user's pull from the end (up) or the start: the view calls the listener the screen set, as the library does. */
    private static void pull(PullToRefreshBase view, boolean up) throws Exception {
        Object one = listener(view, "mOnRefreshListener");
        PullToRefreshBase.OnRefreshListener2 two = (PullToRefreshBase.OnRefreshListener2) listener(view, "mOnRefreshListener2");
        if (one != null) {
            ((PullToRefreshBase.OnRefreshListener) one).onRefresh(view);
        } else if (up) {
            two.onPullUpToRefresh(view);
        } else {
            two.onPullDownToRefresh(view);
        }
    }

    private static Object listener(PullToRefreshBase view, String name) throws Exception {
        Field field = PullToRefreshBase.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(view);
    }

    /** The ad banner: the banner page, 44:320 of the screen's width high. */
    public static void assertBanner(Activity activity) {
        WebView banner = (WebView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.ads_frame)).getChildAt(0)).getChildAt(0);
        assertEquals("http://ads.service.example/ads2/20150603_134051.html", shadowOf(banner).getLastLoadedUrl());
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels * 44 / 320, banner.getLayoutParams().height);
    }
}
