/*
 * A Button that applies a font loaded through FontFactory and emulates textAllCaps on devices
 * older than API 14. Outside edit mode, each constructor first records whether the device is that
 * old, then, when attributes are given, picks a typeface and, on old devices only, reads
 * textAllCaps from the XML. setAllCaps relies on that stored flag, so editTextVersion must run
 * before it.
 */
package af;

import af.export.AllCapsTransformationMethod;
import af.export.FontFactory;
import af.intern.PixlUIContants;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;

public class Button extends android.widget.Button {

	private static final String BUTTON_OS_ATTRIBUTE_TEXT_ALL_CAPS = "textAllCaps";

	private static String BUTTON_ATTRIBUTE_FONT_NAME = "typeface";
	/**
	 * True only below API 14; it stays false in edit mode, so setAllCaps then defers to the
	 * platform.
	 */
	private boolean mOldDeviceTextAllCaps;

	public Button(Context context) {
		super(context);
		if (!isInEditMode()) {
			editTextVersion();
		}
	}

	public Button(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			editTextVersion();
			setCustomFont(context, attrs);

			if (isOldDeviceTextAllCaps()) {
				setAllCaps(context, attrs);
			}

		}
	}

	public Button(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode()) {
			editTextVersion();
			setCustomFont(context, attrs);
			if (isOldDeviceTextAllCaps()) {
				setAllCaps(context, attrs);
			}
		}
	}

	private void editTextVersion() {
		int version = Build.VERSION.SDK_INT;

		if (version < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			setOldDeviceTextAllCaps(true);
		} else {
			setOldDeviceTextAllCaps(false);
		}
	}

	private void setCustomFont(Context ctx, AttributeSet attrs) {
		String typefaceName = attrs.getAttributeValue(PixlUIContants.SCHEMA_URL, BUTTON_ATTRIBUTE_FONT_NAME);
		// smooth text rendering is enabled in both cases; without a custom font the
		// font is taken from the application meta-data or a default
		if (typefaceName != null) {
			setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.LINEAR_TEXT_FLAG);
			setResFont(ctx, typefaceName);
		} else {
			setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.LINEAR_TEXT_FLAG);
			String textStyle = attrs.getAttributeValue(PixlUIContants.SCHEMA_URL_OS, "textStyle");
			try {
				try {
					PackageManager pm = ctx.getPackageManager();
					ApplicationInfo ai = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
					Bundle bundle = ai.metaData;

					// The bold font is chosen only when a textStyle attribute exists and the
					// current typeface is bold; a null typeface throws here and is swallowed
					// below.
					if (textStyle != null && getTypeface().isBold()) {
						String txt = "tbold";
						if (bundle != null && bundle.containsKey("alrovio.config.font.bold")) {
							// The meta-data value is lowercased and ".ttf" is stripped, so
							// "Roboto-Bold.TTF" becomes "roboto-bold" before lookup.
							txt = bundle.getString("alrovio.config.font.bold").toLowerCase();
						}
						txt = txt.replace(".ttf", "");
						setResFont(ctx, txt);
					} else {
						String txt = "tmedium";
						if (bundle != null && bundle.containsKey("alrovio.config.font.normal")) {
							txt = bundle.getString("alrovio.config.font.normal").toLowerCase();
						}
						txt = txt.replace(".ttf", "");
						setResFont(ctx, txt);
					}
				} catch (PackageManager.NameNotFoundException e) {
				} catch (NullPointerException e) {
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Converts pixels back to scaled pixels, e.g. 42 px at scaledDensity 3.0 gives 14 sp.
	 */
	public float getTextSizeSP(Context context) {
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		return getTextSize() / scaledDensity;
	}

	private void setAllCaps(Context ctx, AttributeSet attrs) {
		if (!isInEditMode()) {

			// support for setAllCaps for API < 14
			boolean allCaps = false;
			int indexSize = attrs.getAttributeCount();
			// Matches on the attribute name alone, ignoring namespace; the first match wins, and a
			// missing attribute leaves allCaps false.
			for (int i = 0; i < indexSize; i++) {
				if (attrs.getAttributeName(i).equals(BUTTON_OS_ATTRIBUTE_TEXT_ALL_CAPS)) {
					allCaps = attrs.getAttributeBooleanValue(i, false);
					break;
				}
			}
			// Only true is applied, so an explicit false leaves the button unchanged.
			if (allCaps) {
				setAllCaps(allCaps);
			}
		}

	}

	@Override
	@SuppressLint("NewApi")
	public void setAllCaps(boolean allCaps) {

		// Old devices get a transformation method, and null clears it; super.setAllCaps exists
		// only from API 14 and is reached only when the flag is false.
		if (isOldDeviceTextAllCaps()) {
			if (allCaps) {
				setTransformationMethod(new AllCapsTransformationMethod(this.getContext()));
			} else {
				setTransformationMethod(null);
			}
		} else {
			super.setAllCaps(allCaps);
		}

	}

	public boolean setResFont(Context ctx, String font) {
		boolean success = false;
		// Returns false and keeps the current typeface when readFont finds nothing.
		Typeface tf = FontFactory.getInstance(ctx).readFont(font);
		if (tf != null) {
			setTypeface(tf);
			success = true;
		}
		return success;
	}

	public boolean isOldDeviceTextAllCaps() {
		return mOldDeviceTextAllCaps;
	}

	public void setOldDeviceTextAllCaps(boolean mOldDeviceTextAllCaps) {
		this.mOldDeviceTextAllCaps = mOldDeviceTextAllCaps;
	}

}
