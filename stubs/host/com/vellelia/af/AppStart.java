/*
 * The start: Android's part, played by Robolectric (this app's Android host here). It starts the
 * stand-in servers, then the app as Android starts it (AppController, then the launcher
 * HomeActivity), waits until the springboard and the first screen have loaded, prints what the
 * screen shows and saves a screenshot under target/. Run: mvn -q test -Dtest=AppStart
 */
package com.vellelia.af;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vellelia.af.activities.HomeActivity;
import com.vellelia.af.dataset.SBEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StubServers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Runs the main looper until the condition holds or the time is up; answers arrive on other threads. */
    public static boolean idleUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Runs the main looper until the texts on the screen stay the same for a while. */
    public static List<String> idleUntilSettled(Activity activity, long millis) {
        final List<String>[] last = new List[]{null};
        final long[] since = {System.currentTimeMillis()};
        idleUntil(() -> {
            List<String> now = visibleTexts(activity.getWindow().getDecorView());
            if (!now.equals(last[0])) {
                last[0] = now;
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 1500;
        }, millis);
        return last[0];
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Native graphics look up their Java classes once, at the first decode from a file; when the
     * image loader's threads make it, that lookup now and then finds no class and aborts the JVM.
     * One decode of an empty file on the main thread, before the app starts, makes the lookup first.
     */
    public static void loadGraphics() throws IOException {
        File empty = File.createTempFile("empty", ".png");
        try (FileInputStream in = new FileInputStream(empty)) {
            BitmapFactory.decodeFileDescriptor(in.getFD());
        }
        empty.delete();
    }

    @Test
    public void start() throws Exception {
        StubServers.startOnce();
        loadGraphics();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final ListView drawer = (ListView) activity.findViewById(R.id.left_drawer).findViewById(R.id.list);
        idleUntil(() -> drawer.getAdapter() != null && drawer.getAdapter().getCount() > 0, 30000);
        idleUntilSettled(activity, 30000);

        TextView header = (TextView) activity.findViewById(R.id.header_title);
        System.out.println("Header: " + (header == null ? "" : header.getText()));
        ListAdapter entries = drawer.getAdapter();
        for (int i = 0; entries != null && i < entries.getCount(); i++) {
            SBEntry entry = (SBEntry) entries.getItem(i);
            System.out.println("Drawer: " + entry.getTitle() + " (" + entry.getTemplate() + ")");
        }
        View content = activity.findViewById(R.id.content_frame);
        for (String text : visibleTexts(content)) {
            System.out.println("Screen: " + text);
        }

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }
}
