/*
 * Starts LevelCActivity directly from intents built in the test, for two templates. The photo test
 * passes 25 Items as a parcelable list and checks paging: ten rows at first, ten more per pull
 * from the end until all 25, no change past the end, and a pull from the start back to ten. A tap
 * on a cell then opens LevelDActivity with that photo's url and the album title. The social test
 * passes one SocialItem and checks that the content frame shows the network, author name, @handle
 * and message, with the Instagram image hidden.
 */
package com.vellelia.af.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.vellelia.af.AppStart;
import com.vellelia.af.R;
import com.vellelia.af.Screens;
import com.vellelia.af.dataset.Item;
import com.vellelia.af.dataset.SocialItem;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelCActivityTest {

    @Test
    public void photoGridShowsTenAndPagesUpToAllThenOpensThePhoto() throws Exception {
        ArrayList<Item> photos = new ArrayList<Item>();
        // Item i gets an id and url ending in i, so the tapped cell's index can be checked against
        // the opened url.
        for (int i = 0; i < 25; i++) {
            photos.add(new Item("" + i, "Photo " + i, "http://af.service.example/img/" + i + ".png", "photo",
                    "http://af.service.example/af12/photo/" + i));
        }
        Intent intent = new Intent().putExtra(LevelCActivity.KEY_TEMPLATE, LevelCActivity.KEY_TYPE_PHOTO)
                .putExtra(LevelCActivity.KEY_TITLE, "Album 1")
                .putParcelableArrayListExtra(LevelCActivity.KEY_LIST, photos);
        LevelCActivity activity = Robolectric.buildActivity(LevelCActivity.class, intent).setup().get();
        // Lets posted work run before the rows are counted.
        Screens.idle(100);

        PullToRefreshGridView gallery = (PullToRefreshGridView) activity.findViewById(R.id.gallery);
        GridView grid = gallery.getRefreshableView();
        // Screens.rows counts the adapter behind the header wrapper, so header rows are not
        // counted.
        assertEquals(10, Screens.rows(grid));
        Screens.pullUp(gallery);
        assertEquals(20, Screens.rows(grid));
        Screens.pullUp(gallery);
        // Third page: 20 + 10 is capped at 25.
        assertEquals(25, Screens.rows(grid));
        Screens.pullUp(gallery);
        assertEquals(25, Screens.rows(grid));
        Screens.pullDown(gallery);
        assertEquals(10, Screens.rows(grid));

        // Clicks the cell view itself, so the cell must carry its own click listener; index 3 must
        // open photo 3.
        grid.getAdapter().getView(3, null, grid).performClick();
        Intent opened = Screens.next(activity, LevelDActivity.class);
        assertEquals("http://af.service.example/af12/photo/3", opened.getStringExtra(LevelDActivity.KEY_URL));
        assertEquals("Album 1", opened.getStringExtra(LevelDActivity.KEY_TITLE));
    }

    @Test
    public void socialPostShowsAuthorNameAndMessage() {
        SocialItem post = new SocialItem("twitter", "text", "fan2", "http://cdn.example/u2.png", "Fan 2",
                "Post 1, good luck!", "", "", "", "2015-06-25 10:01:00");
        Intent intent = new Intent().putExtra(LevelCActivity.KEY_TEMPLATE, LevelCActivity.KEY_TYPE_SOCIAL)
                .putExtra(LevelCActivity.KEY_TITLE, post.getSocial()).putExtra(LevelCActivity.KEY_SOCIALITEM, post);
        LevelCActivity activity = Robolectric.buildActivity(LevelCActivity.class, intent).setup().get();
        Screens.idle(100);

        assertTrue(AppStart.visibleTexts(activity.findViewById(R.id.content_frame))
                .containsAll(Arrays.asList("twitter", "Fan 2", "@fan2", "Post 1, good luck!")));
        // For a twitter post the Instagram image view stays gone.
        assertEquals(View.GONE, activity.findViewById(R.id.image_instagram).getVisibility());
    }
}
