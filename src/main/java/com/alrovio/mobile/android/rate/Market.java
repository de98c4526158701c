package com.alrovio.mobile.android.rate;

import android.content.Context;
import android.net.Uri;

/**
 * {@link Market} retrieves appropriate URI of application in the market of
 * specific Android application.
 */
public interface Market {

	/**
	 * Each implementation decides the URI format used by its own market.
	 */
	public Uri getMarketURI(Context content);
}
