package com.alrovio.mobile.android.rate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Asks the user to rate the application once it has been used long enough: at least the given
 * number of days since counting started and the given number of launches. "Later" starts counting
 * again with the remind values, "no thanks" and "rate" stop asking.
 */
public class AppRater {

	private static final String PREFS = "apprater";
	private static final String DONT_SHOW = "dontshowagain";
	private static final String LAUNCH_COUNT = "launch_count";
	private static final String DATE_FIRST = "date_firstlaunch";
	private static final String REMIND = "remind";

	private static Market market;

	public static void setMarket(Market market) {
		AppRater.market = market;
	}

	/**
	 * Call on every launch. daysUntilPrompt and launchesUntilPrompt must both be reached before
	 * the first prompt; after "later", daysUntilRemind and launchesUntilRemind before the next
	 * one. cancelable lets the back key close the dialog without an answer (asked again next
	 * launch).
	 */
	public static void app_launched(Context context, int daysUntilPrompt, int launchesUntilPrompt,
			int daysUntilRemind, int launchesUntilRemind, boolean cancelable) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (prefs.getBoolean(DONT_SHOW, false)) {
			return;
		}
		long launchCount = prefs.getLong(LAUNCH_COUNT, 0) + 1;
		long dateFirst = prefs.getLong(DATE_FIRST, 0);
		if (dateFirst == 0) {
			dateFirst = System.currentTimeMillis();
		}
		prefs.edit().putLong(LAUNCH_COUNT, launchCount).putLong(DATE_FIRST, dateFirst).commit();

		boolean remind = prefs.getBoolean(REMIND, false);
		int days = remind ? daysUntilRemind : daysUntilPrompt;
		int launches = remind ? launchesUntilRemind : launchesUntilPrompt;
		if (launchCount >= launches && System.currentTimeMillis() >= dateFirst + days * 24L * 60 * 60 * 1000) {
			showRateDialog(context, prefs, cancelable);
		}
	}

	private static void showRateDialog(final Context context, final SharedPreferences prefs, boolean cancelable) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_dialog);
		dialog.setCancelable(cancelable);

		String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		((TextView) dialog.findViewById(R.id.textheader)).setText(context.getString(R.string.dialog_title, appName));
		((TextView) dialog.findViewById(R.id.textAppname)).setText(context.getString(R.string.rate_message, appName));

		ListView list = (ListView) dialog.findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<String>(context, R.layout.item_list, R.id.item, new String[]{
				context.getString(R.string.rate), context.getString(R.string.later), context.getString(R.string.no_thanks)}));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SharedPreferences.Editor editor = prefs.edit();
				if (position == 1) {
					// later: count days and launches again, up to the remind values
					editor.putLong(LAUNCH_COUNT, 0).putLong(DATE_FIRST, System.currentTimeMillis()).putBoolean(REMIND, true);
				} else {
					editor.putBoolean(DONT_SHOW, true);
				}
				editor.commit();
				dialog.dismiss();
				if (position == 0) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, market.getMarketURI(context)));
				}
			}
		});
		dialog.show();
	}
}
