package af.intern;

public class PixlUIContants {

	/**
	 * The controls' own namespace: its attributes (typeface) are read by name, not declared as
	 * resources.
	 */
	public static final String SCHEMA_URL = "http://schemas.android.com/apk/lib/af";

	public static final String SCHEMA_URL_OS = "http://schemas.android.com/apk/res/android";
}
