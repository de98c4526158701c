package com.vellelia.af;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.StubServers;

/** Starts the app as Android does and picks a drawer entry as a user taps it; signs in with a stored session. */
public class Screens {

    static final String STOCK = "stubs/data";

    public static HomeActivity open(String template) {
        StubServers.startOnce();
        signOut();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView drawer = (ListView) activity.findViewById(R.id.list);
        AppStart.idleUntil(() -> drawer.getAdapter() != null && drawer.getAdapter().getCount() > 0, 30000);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (((SBEntry) drawer.getAdapter().getItem(i)).getTemplate().equals(template) && i > 0) {
                drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
            }
        }
        AppStart.idleUntilSettled(activity, 30000);
        return activity;
    }

    /** Points the stand-in servers at a copy of their data with the given files replaced; restoreData undoes it. */
    public static void useData(String... nameThenJson) throws IOException {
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

    public static void restoreData() {
        System.clearProperty("stubs.data");
    }

    /** Taps the shown text as a user does: the nearest view around it that takes taps. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The message of the dialog on top. */
    public static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    public static void idle() {
        AppStart.idleUntil(() -> false, 200);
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

    /** A user's pull on a pull-to-refresh view: the view calls the listener the screen set. */
    public static void pull(PullToRefreshBase view) throws Exception {
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener) listener.get(view)).onRefresh(view);
    }

    public static void signOut() {
        AppDataHelper.getInstance().setUserProfile(null);
    }

    /** The app's own path for a stored session, with the profile the sign-in stand-in serves for fan1. */
    public static void signIn(CoreActivity activity) {
        activity.onLoginSuccess("{\"uid\":\"1000001\",\"display_name\":\"Fan One\",\"email\":\"fan1@example.com\"}");
    }
}
