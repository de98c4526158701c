/*
 * Transformation that shows a view's text upper-cased by the locale read at construction, while
 * the stored text stays unchanged; focus changes do nothing.
 */
package af.export;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

/**
 * Shows the text in upper case, for devices without setAllCaps (API < 14).
 */
public class AllCapsTransformationMethod implements TransformationMethod {

	private Locale mLocale;

	public AllCapsTransformationMethod(Context context) {
		// Read once, so this instance does not see a later locale change.
		mLocale = context.getResources().getConfiguration().locale;
	}

	@Override
	public CharSequence getTransformation(CharSequence source, View view) {
		return source != null ? source.toString().toUpperCase(mLocale) : null;
	}

	@Override
	public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
	}
}
