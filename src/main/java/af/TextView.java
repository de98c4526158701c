/*
 * Text view that, when built from XML, replaces its typeface with one from FontFactory.
 * setCustomFont first uses the typeface attribute of the controls' namespace; otherwise it picks
 * the bold or normal meta-data key from the XML text style, falls back to tbold or tmedium, and
 * hands the name to setResFont. setResFont asks FontFactory and keeps the current typeface when
 * nothing comes back.
 */
package af;

import af.export.FontFactory;
import af.intern.PixlUIContants;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;

/**
 * TextView with the font rule of {@link Button}: the typeface attribute of the controls'
 * namespace, else the bold or normal font of the application meta-data (tbold / tmedium).
 */
public class TextView extends android.widget.TextView {

	private static String TEXTVIEW_ATTRIBUTE_FONT_NAME = "typeface";

	public TextView(Context context) {
		super(context);
	}

	public TextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The font lookup is skipped in the layout editor, so the default typeface is shown there.
		if (!isInEditMode()) {
			setCustomFont(context, attrs);
		}
	}

	public TextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode()) {
			setCustomFont(context, attrs);
		}
	}

	private void setCustomFont(Context ctx, AttributeSet attrs) {
		// Subpixel and linear text flags are added to the paint's existing flags rather than
		// replacing them.
		setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.LINEAR_TEXT_FLAG);
		String typefaceName = attrs.getAttributeValue(PixlUIContants.SCHEMA_URL, TEXTVIEW_ATTRIBUTE_FONT_NAME);
		if (typefaceName != null) {
			setResFont(ctx, typefaceName);
			return;
		}
		String textStyle = attrs.getAttributeValue(PixlUIContants.SCHEMA_URL_OS, "textStyle");
		// A missing package, a null typeface, or a meta-data value that is not a string all end in
		// the catches below and leave the default typeface.
		try {
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			String key = "alrovio.config.font.normal";
			String txt = "tmedium";
			// Bold applies only when the XML sets android:textStyle and the typeface applied by
			// the super constructor is bold; textStyle="italic" keeps the normal key.
			if (textStyle != null && getTypeface().isBold()) {
				key = "alrovio.config.font.bold";
				txt = "tbold";
			}
			if (bundle != null && bundle.containsKey(key)) {
				// A meta-data value such as "TBold.ttf" becomes "tbold" after lower-casing here
				// and suffix removal below, matching FontFactory's names.
				txt = bundle.getString(key).toLowerCase();
			}
			setResFont(ctx, txt.replace(".ttf", ""));
		} catch (PackageManager.NameNotFoundException e) {
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Returns false and keeps the current typeface when the factory yields no font.
	 */
	private boolean setResFont(Context ctx, String font) {
		Typeface tf = FontFactory.getInstance(ctx).readFont(font);
		if (tf != null) {
			setTypeface(tf);
		}
		return tf != null;
	}
}
