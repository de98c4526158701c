/*
 * Checks which typeface the app's controls end up with. It looks at a button and a list row's name
 * on the home screen, then at an af.Button and an af.TextView built with only a bold textStyle,
 * and compares each by identity with the font FontFactory returns for that name.
 */
package com.vellelia.af.view;

import static org.junit.Assert.assertSame;

import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import com.vellelia.af.AppStart;
import com.vellelia.af.R;
import com.vellelia.af.Screens;
import com.vellelia.af.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import af.export.FontFactory;

/** af.Button and af.TextView: the font their typeface attribute names, else tmedium, or tbold for bold text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real typefaces: bold text has a bold one
public class CustomFontTest {

    @Test
    public void controlsTakeTheirTypefaceElseTheAppDefault() throws Exception {
        AppStart.loadGraphics();
        HomeActivity home = Screens.open("home");
        // idleUntil runs the main looper and polls every 20 ms for up to 30000 ms, so the row,
        // filled from answers on other threads, exists before the lookups below; its false result
        // on timeout is not checked.
        AppStart.idleUntil(() -> home.findViewById(R.id.row_levela_aflist_name) != null, 30000);
        FontFactory fonts = FontFactory.getInstance(home);
        assertSame(fonts.readFont("tbold"), ((Button) home.findViewById(R.id.child_frame_button)).getTypeface());
        assertSame(fonts.readFont("tmedium"), ((TextView) home.findViewById(R.id.row_levela_aflist_name)).getTypeface());

        // Only textStyle is set, with no typeface attribute, so bold alone decides the font.
        AttributeSet bold = Robolectric.buildAttributeSet().addAttribute(android.R.attr.textStyle, "bold").build();
        assertSame(fonts.readFont("tbold"), new af.Button(home, bold).getTypeface());
        assertSame(fonts.readFont("tbold"), new af.TextView(home, bold).getTypeface());
    }
}
