package com.vellelia.af.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vellelia.af.AppStart;
import com.vellelia.af.R;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServers;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void startListsTheSpringboardInOrderAndOpensHome() throws Exception {
        StubServers.startOnce();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView drawer = (ListView) activity.findViewById(R.id.list);
        AppStart.idleUntil(() -> drawer.getAdapter() != null && activity.findViewById(R.id.header_title) != null, 30000);

        JSONArray data = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/data/springboard.json")),
                StandardCharsets.UTF_8));
        ListAdapter entries = drawer.getAdapter();
        assertEquals(data.length(), entries.getCount());
        for (int i = 0; i < data.length(); i++) {
            TextView row = (TextView) entries.getView(i, null, drawer).findViewById(R.id.txtTitle);
            assertEquals(data.getJSONObject(i).getString("title"), row.getText().toString());
        }
        assertEquals(data.getJSONObject(0).getString("title"),
                ((TextView) activity.findViewById(R.id.header_title)).getText().toString());
    }

    @Test
    public void emptySpringboardIsTriedSixTimesThenFinishesWithToast() throws Exception {
        StubServers.startOnce();
        Path dir = Files.createTempDirectory("stubs-data");
        Files.write(dir.resolve("springboard.json"), "[]".getBytes(StandardCharsets.UTF_8));
        String before = System.getProperty("stubs.data");
        System.setProperty("stubs.data", dir.toString());
        try {
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            assertTrue(AppStart.idleUntil(activity::isFinishing, 30000));
            assertEquals("Get SpringBoard Fail!", ShadowToast.getTextOfLatestToast());
            assertEquals(6, ShadowLog.getLogsForTag("Api").stream()
                    .filter(log -> log.msg.contains("method=springboard")).count());
        } finally {
            if (before == null) {
                System.clearProperty("stubs.data");
            } else {
                System.setProperty("stubs.data", before);
            }
        }
    }
}
