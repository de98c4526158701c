package com.vellelia.af.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alrovio.mobile.android.media.VDOStreamingDisplay;
import com.vellelia.af.AppStart;
import com.vellelia.af.R;
import com.vellelia.af.Screens;
import com.vellelia.af.activities.HomeActivity;
import com.vellelia.af.activities.LevelDActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import stubs.server.StubServers;

/** The pages: about, the web pages of the drawer, and the detail page (LevelDActivity). */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @After
    public void reset() {
        Screens.reset();
    }

    @Test
    public void aboutButtonsOpenTheFanPagesInTheirAppsOrTheBrowser() throws Exception {
        HomeActivity home = Screens.open("about");
        // The button row is the third child of the header title's grandparent.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) home.findViewById(R.id.header_title).getParent().getParent()).getChildAt(2);
        assertEquals("https://www.facebook.com/ExampleFanPage", tap(home, buttons, 0).getDataString());
        assertEquals("twitter://user?screen_name=examplefanpage", tap(home, buttons, 1).getDataString());
        assertEquals("http://instagram.com/examplefanpage", tap(home, buttons, 2).getDataString());
        assertEquals("https://www.youtube.com/user/ExampleChannel", tap(home, buttons, 3).getDataString());

        // Installing the Facebook and Instagram packages sends those buttons into their apps.
        ShadowPackageManager packages = shadowOf(home.getPackageManager());
        for (String name : new String[]{"com.facebook.katana", "com.instagram.android"}) {
            PackageInfo app = new PackageInfo();
            app.packageName = name;
            packages.installPackage(app);
        }
        // The Facebook button now waits for a page lookup, so the test polls for the intent. The
        // intent opens the looked-up page in the com.facebook.katana package.
        buttons.getChildAt(0).performClick();
        assertTrue(AppStart.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 20000));
        Intent facebook = shadowOf(home).getNextStartedActivity();
        assertEquals("https://www.facebook.com/fbrdr/274/100000000000001", facebook.getDataString());
        assertEquals("com.facebook.katana", facebook.getPackage());
        // a page the lookup does not know: the page opens in the browser
        Screens.useData("pages.json", "{}");
        buttons.getChildAt(0).performClick();
        assertTrue(AppStart.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 20000));
        facebook = shadowOf(home).getNextStartedActivity();
        assertEquals("https://www.facebook.com/ExampleFanPage", facebook.getDataString());
        assertEquals(null, facebook.getPackage());
        // a lookup answering an error object without an id: the browser too
        Screens.useData("pages.json", "{\"ExampleFanPage\":{\"error\":{\"message\":\"unknown page\"}}}");
        buttons.getChildAt(0).performClick();
        assertTrue(AppStart.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 20000));
        facebook = shadowOf(home).getNextStartedActivity();
        assertEquals("https://www.facebook.com/ExampleFanPage", facebook.getDataString());
        assertEquals(null, facebook.getPackage());
        // Instagram needs no lookup: it opens the _u/ form of the URL directly in its app.
        Intent instagram = tap(home, buttons, 2);
        assertEquals("http://instagram.com/_u/examplefanpage", instagram.getDataString());
        assertEquals("com.instagram.android", instagram.getPackage());

        // no app takes twitter:// links: the browser opens the page
        shadowOf(home.getApplication()).checkActivities(true);
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/examplefanpage")), new ResolveInfo());
        assertEquals("https://twitter.com/examplefanpage", tap(home, buttons, 1).getDataString());
    }

    @Test
    public void webPagesLoadTheEntryAndFollowTheAppLinks() throws Exception {
        // The web screen loads schedule.html under the title "Schedule".
        HomeActivity home = Screens.open("web");
        WebView web = (WebView) home.findViewById(R.id.webview);
        assertEquals("http://af.service.example/af12/schedule.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("Schedule", Screens.text(home.findViewById(R.id.header_title)));

        // newPage and openModalView both open LevelDActivity on the given URL. The url is read
        // from "parameters" in the first link and from the top level in the second.
        link(web, "app://{\"method\":\"newPage\",\"parameters\":{\"url\":\"http://af.service.example/p/1\"}}");
        assertEquals("http://af.service.example/p/1", shadowOf(home).getNextStartedActivity().getStringExtra(LevelDActivity.KEY_URL));
        link(web, "app://{\"method\":\"openModalView\",\"url\":\"http://af.service.example/p/2\"}");
        Intent modal = Screens.next(home, LevelDActivity.class);
        assertEquals("http://af.service.example/p/2", modal.getStringExtra(LevelDActivity.KEY_URL));
        // streaming_vdo_player passes content_id on, lowercases lifeStyle to the lifestyle extra
        // and adds ref af_app. A content_id given at the top level works as well.
        link(web, "app://{\"method\":\"streaming_vdo_player\",\"parameters\":{\"content_id\":\"77\",\"product_id\":\"5\","
                + "\"project_id\":\"af12\",\"scope\":\"live\",\"content_type\":\"live\",\"lifeStyle\":\"music\"}}");
        Intent player = Screens.next(home, VDOStreamingDisplay.class);
        assertEquals("77", player.getStringExtra("content_id"));
        assertEquals("music", player.getStringExtra("lifestyle"));
        assertEquals("af_app", player.getStringExtra("ref"));
        link(web, "app://{\"method\":\"streaming_vdo_player\",\"content_id\":\"78\"}");
        assertEquals("78", Screens.next(home, VDOStreamingDisplay.class).getStringExtra("content_id"));
        // need_login shows the login alert, and a plain http link loads in the same web view.
        link(web, "app://{\"method\":\"need_login\"}");
        assertEquals(home.getString(R.string.txt_alert_login), Screens.message());
        link(web, "http://af.service.example/af12/week2.html");
        assertEquals("http://af.service.example/af12/week2.html", shadowOf(web).getLastLoadedUrl());

        // closeModalView finishes the modal page that the earlier link opened.
        LevelDActivity page = Robolectric.buildActivity(LevelDActivity.class, modal).setup().get();
        link((WebView) page.findViewById(R.id.webview), "app://{\"method\":\"closeModalView\"}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void detailPageShowsTheLinkUnderItsTitleWithTheSessionWhenSignedIn() throws Exception {
        // The stub servers are started first. Signed out, the page shows its title, loads the URL
        // unchanged and passes the banner check.
        StubServers.startOnce();
        Intent link = new Intent().putExtra(LevelDActivity.KEY_TITLE, "News").putExtra(LevelDActivity.KEY_URL, "http://cdn.example/news/3");
        LevelDActivity page = Robolectric.buildActivity(LevelDActivity.class, link).setup().get();
        assertEquals("News", Screens.text(page.findViewById(R.id.header_title)));
        assertEquals("http://cdn.example/news/3", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        Screens.assertBanner(page);

        // Signed in, the URL gains the session query. Only its start and end are checked, leaving
        // the access token between them open.
        Screens.signIn(page);
        page = Robolectric.buildActivity(LevelDActivity.class, link).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://cdn.example/news/3?sso_id=1000001&m_ssoid=1000001&appversion=1.0&m_accesstoken="));
        assertTrue(url, url.endsWith("&device=android&model=robolectric"));

        // a banner link that no installed app takes: the page stays
        shadowOf(page.getApplication()).checkActivities(true);
        WebView banner = (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(R.id.ads_frame)).getChildAt(0)).getChildAt(0);
        assertTrue(shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, "market://details?id=com.example.app"));
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    /**
     * Clicks the about button at the given index and returns the intent it started, or null when
     * nothing started.
     */
    private static Intent tap(HomeActivity home, ViewGroup buttons, int index) {
        buttons.getChildAt(index).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** The page's part: the web view hands a link to the screen's client. */
    private static void link(WebView web, String url) {
        // Calls the client directly, then runs the main looper 600 ms so the work the client posts
        // has happened before the test checks.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
