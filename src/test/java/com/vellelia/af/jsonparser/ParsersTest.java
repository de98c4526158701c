/*
 * Robolectric tests that fetch JSON from the URLs Api builds and run SpringBoardParser,
 * PhotoParser and UtilJSONParser on it. They check the parsed fields and order, that empty or
 * malformed answers give empty lists, and that truncated JSON raises JSONException. Photo tabs
 * feed the next fetch: a tab's first and load-more APIs give the URLs for albums and paged single
 * photos.
 */
package com.vellelia.af.jsonparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vellelia.af.api.Api;
import com.vellelia.af.dataset.Album;
import com.vellelia.af.dataset.Item;
import com.vellelia.af.dataset.PhotoApi;
import com.vellelia.af.dataset.SBEntry;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServers;

/** The new parsers on the stand-in servers' answers, as the screens fetch them. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    /**
     * Starts StubServers if needed, reads the whole response as UTF-8 and parses it as one
     * JSONObject; try-with-resources closes the stream even when parsing throws.
     */
    private static JSONObject fetch(String url) throws Exception {
        StubServers.startOnce();
        try (InputStream in = new URL(url).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void springBoardReadsTheEntriesInOrderAndNoneFromABadAnswer() throws Exception {
        List<SBEntry> entries = new SpringBoardParser().getData(
                fetch(new Api(RuntimeEnvironment.getApplication()).getApiSpringBoard()));
        assertEquals(10, entries.size());
        assertEquals("home", entries.get(0).getTemplate());
        assertEquals("Home", entries.get(0).getTitle());
        SBEntry web = entries.get(9);
        assertEquals("webview", web.getType());
        assertEquals("http://af.service.example/af12/schedule.html", web.getUrl());
        // An answer whose "response" object is empty must give an empty list rather than throw.
        assertTrue(new SpringBoardParser().getData(new JSONObject("{\"response\":{}}")).isEmpty());
    }

    @Test
    public void photoReadsTabsAlbumsAndPhotosAndNoneFromABadAnswer() throws Exception {
        PhotoParser parser = new PhotoParser();
        List<PhotoApi> tabs = parser.getPhotoApiList(fetch(new Api(RuntimeEnvironment.getApplication()).getApiPhoto()));
        assertEquals(3, tabs.size());
        assertEquals("Gallery", tabs.get(0).getTitle());

        // The first tab's API answers with albums; the second photo of the first album carries its
        // own title, thumbnail and URL.
        List<Album> albums = parser.getAlbum(fetch(tabs.get(0).getFirstApi()));
        assertEquals(2, albums.size());
        assertEquals("Week 1", albums.get(0).getTitle());
        assertEquals("http://cdn.example/a1.png", albums.get(0).getThumbnail());
        Item photo = albums.get(0).getListPhoto().get(1);
        assertEquals("Photo 2", photo.getTitle());
        assertEquals("http://cdn.example/f2.png", photo.getThumbnail());
        assertEquals("http://cdn.example/photo/2", photo.getUrl());
        // changeAlbumToItem turns each album into a list item; an album item has its title but an
        // empty URL.
        Item row = parser.changeAlbumToItem(albums).get(1);
        assertEquals("Week 2", row.getTitle());
        assertEquals("", row.getUrl());

        // single photos: no albums (HomeChildView then reads them as photos), paged by limit/start
        JSONObject singles = fetch(tabs.get(1).getFirstApi());
        // The second tab's answer has no albums, and getPhotoAF reads its first page of ten
        // photos, newest first, starting with "Photo 8".
        assertTrue(parser.getAlbum(singles).isEmpty());
        List<Item> photos = parser.getPhotoAF(singles);
        assertEquals(10, photos.size());
        assertEquals("Photo 8", photos.get(0).getTitle());
        assertEquals("http://cdn.example/photo/8", photos.get(0).getUrl());
        // The load-more API returns the one remaining photo after the first page of ten.
        assertEquals(1, parser.getPhotoAF(fetch(tabs.get(1).getloadMoreApi())).size());

        // An answer without tabs gives an empty tab list.
        assertTrue(parser.getPhotoApiList(new JSONObject("{}")).isEmpty());
    }

    @Test
    public void utilJsonReadsAnAppLinkWithNestedParametersAndRejectsBadJson() throws Exception {
        // The nested "parameters" object comes back as a nested HashMap, so its url is read with a
        // second get.
        HashMap<String, Object> link = new UtilJSONParser(
                "{\"method\":\"newPage\",\"parameters\":{\"url\":\"http://cdn.example/news/1\"}}").parserLevelDData();
        assertEquals("newPage", link.get("method"));
        assertEquals("http://cdn.example/news/1", ((HashMap<String, Object>) link.get("parameters")).get("url"));
        // Truncated JSON must throw JSONException; the AssertionError raised inside the try is not
        // caught, because the catch takes only JSONException.
        try {
            new UtilJSONParser("{\"method\":").parserLevelDData();
            throw new AssertionError("no JSONException");
        } catch (JSONException expected) {
        }
    }
}
