package com.alrovio.mobile.android.rate;

import android.content.Context;
import android.net.Uri;

/**
 * The application's page in the Google Play store.
 */
public class GoogleMarket implements Market {

	@Override
	public Uri getMarketURI(Context context) {
		return Uri.parse("market://details?id=" + context.getPackageName());
	}
}
