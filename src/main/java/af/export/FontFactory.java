package af.export;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import com.vellelia.truelifelogin.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Makes the typefaces of the fonts kept as raw resources ("tbold", "tmedium"), once each. A
 * Typeface can only be made from a file, so the resource is first copied to the cache folder.
 */
public class FontFactory {

	private static FontFactory instance;
	private Context context;
	private HashMap<String, Typeface> fonts = new HashMap<String, Typeface>();

	private FontFactory(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized FontFactory getInstance(Context context) {
		if (instance == null) {
			instance = new FontFactory(context);
		}
		return instance;
	}

	/**
	 * Returns null for a name that is no font resource or a font that cannot be read.
	 */
	public synchronized Typeface readFont(String name) {
		if (fonts.containsKey(name)) {
			return fonts.get(name);
		}
		int res;
		if ("tbold".equals(name)) {
			res = R.raw.tbold;
		} else if ("tmedium".equals(name)) {
			res = R.raw.tmedium;
		} else {
			return null;
		}
		Typeface tf = null;
		try {
			File file = new File(context.getCacheDir(), name + ".ttf");
			InputStream in = context.getResources().openRawResource(res);
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			tf = Typeface.createFromFile(file);
		} catch (Exception e) {
			Log.e("FontFactory", "readFont " + name, e);
		}
		fonts.put(name, tf);
		return tf;
	}
}
