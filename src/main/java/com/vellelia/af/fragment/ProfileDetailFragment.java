/*
 * Loads one profile's vote details for the id given to init and fills the header, thumbnail, name
 * and code, and HTML content from the first profile the parser returns. Vote buttons are added
 * only on phones that pass Util's operator check. init stores the title and id. onCreateView binds
 * the views, sets up the header and calls callApi, whose callback fills the views. A button click
 * leads either to login or to showAlertVoteDialog, which confirms and then passes the vote to
 * sendSMS. The progress dialog shown in callApi is dismissed both on the callback's early return
 * and at its normal end.
 */
package com.vellelia.af.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.vellelia.af.AppController;
import com.vellelia.af.R;
import com.vellelia.af.activities.CoreActivity;
import com.vellelia.af.api.Api;
import com.vellelia.af.dataset.AFProfile;
import com.vellelia.af.dataset.ButtonVote;
import com.vellelia.af.helper.Util;
import com.vellelia.af.jsonparser.VoteParser;

import java.util.List;

import org.json.JSONObject;

public class ProfileDetailFragment extends CoreFragment {

	Api api;
	VoteParser parser;
	AQuery aq;
	ProgressDialog dialog;
	TextView header_title;
	ImageView header_imageleft;

	/**
	 * Profile id put into the detail URL; init must run before onCreateView, because callApi reads
	 * it there.
	 */
	String id;
	DisplayMetrics metrics;
	/**
	 * Pixel width the display-name text is scaled against; computed once in onCreateView.
	 */
	float required_width;

	ImageView votedetail_thumb;
	TextView votedetail_detail_displayname,
			votedetail_detail_pointpercent, votedetail_detail_updatetime;
	ImageView votedetail_detail_ranking_arrow;
	LinearLayout votedetail_buttons_frame;

	List<AFProfile> afProfiles;
	TextView txtAFCode;
	TextView txtAFName;
	TextView txtContent;

	AlertDialog.Builder builder = null;

	public void init(String title, String id) {
		this.titleHeader = title;
		this.id = id;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.profile_detail_activity,
				container, false);
		aq = new AQuery(getActivity());
		api = new Api(getActivity());
		parser = new VoteParser();
		dialog = new ProgressDialog(getActivity());
		dialog.setMessage(getString(R.string.loading_msg));
		dialog.setTitle("");

		metrics = getResources().getDisplayMetrics();
		// Half the screen width less 40 px, with the halving done in integer division: a 1081 px
		// wide screen gives 540 - 40 = 500.0.
		required_width = (metrics.widthPixels / 2) - 40f;

		header_title = (TextView) view.findViewById(R.id.header_title);
		header_imageleft = (ImageView) view
				.findViewById(R.id.header_imageleft);

		votedetail_thumb = (ImageView) view.findViewById(R.id.votedetail_thumb);
		votedetail_detail_displayname = (TextView) view
				.findViewById(R.id.votedetail_detail_displayname);

		txtAFCode = (TextView) view.findViewById(R.id.txtAFCode);
		txtAFName = (TextView) view.findViewById(R.id.txtAFName);
		txtContent = (TextView) view.findViewById(R.id.txtContent);

		votedetail_detail_pointpercent = (TextView) view
				.findViewById(R.id.votedetail_detail_pointpercent);
		votedetail_detail_updatetime = (TextView) view
				.findViewById(R.id.votedetail_detail_updatetime);
		votedetail_detail_ranking_arrow = (ImageView) view
				.findViewById(R.id.votedetail_detail_ranking_arrow);

		votedetail_buttons_frame = (LinearLayout) view
				.findViewById(R.id.votedetail_buttons_frame);

		header_title.setText(titleHeader);

		// The menu icon appears only inside the home activity, where it toggles the side menu;
		// elsewhere it is removed from the layout.
		if (isHomeActivity()) {
			header_imageleft.setVisibility(View.VISIBLE);
			header_imageleft.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					toggleLeftMenu();
				}
			});
		} else
			header_imageleft.setVisibility(View.GONE);

		// The request starts as soon as the views are bound, and its callback writes into them.
		callApi();

		return view;
	}

	private void callApi() {
		dialog.show();

		// The URL combines the id with two flags: whether the istablet resource string parses as
		// true, and whether Util's operator check passes.
		String url = api.getApiAFVoteDetial(id, Boolean
				.parseBoolean(getActivity().getString(R.string.istablet)),
				Util.isTrueHOperator(getActivity()));
		Log.d(this.getClass().getSimpleName(), "url : " + url);
		aq.ajax(url, JSONObject.class,
				new AjaxCallback<JSONObject>() {

					public void callback(String url, JSONObject json,
							AjaxStatus status) {
						if (json != null) {
							// Only the first parsed profile is shown; an empty list skips every
							// view update and falls through to the dismiss at the end.
							afProfiles = parser.getAFProfileList(json);
							if (afProfiles.size() > 0) {
								final AFProfile afProfile = afProfiles.get(0);

								// set thumb
								aq.id(votedetail_thumb).image(
										afProfile.getThumbnail(), true, true);

								// set displayname
								votedetail_detail_displayname
										.setText(afProfile.getNick_name() + " "
												+ afProfile.getAf_code());

								// set txt
								txtAFCode.setText(afProfile.getAf_code());
								txtAFName.setText(afProfile.getNick_name());
								txtContent.setText(Html.fromHtml(afProfile
										.getContent()));

								Util.autoScaleTextViewTextToHeight(
										getActivity(),
										votedetail_detail_displayname,
										required_width);

								// set ranking arrow
								votedetail_detail_ranking_arrow
										.setVisibility(View.GONE);

								// Vote buttons are built only for a non-tablet on the operator
								// Util checks; in every other case the dialog is dismissed and the
								// callback returns at once, leaving the button frame untouched.
								if (Util.isTrueHOperator(getActivity())
										&& !Boolean
												.parseBoolean(getActivity()
														.getString(
																R.string.istablet))) {
									// isVote must equal yes in any letter case; a null or empty
									// value skips the buttons while the rest of the view stays
									// filled.
									if (!TextUtils.isEmpty(afProfile
											.getIsVote())
											&& afProfile.getIsVote()
													.equalsIgnoreCase("yes")) {
										List<ButtonVote> buttonVotes = afProfile
												.getButtonVotes();
										if (buttonVotes.size() > 0) {
											for (int i = 0; i < buttonVotes
													.size(); i++) {
												final ButtonVote buttonVote = buttonVotes
														.get(i);
												Button btn = new Button(
														getActivity());
												// Each button is a quarter of the screen wide (270
												// px on a 1080 px screen), and its height wraps its
												// text.
												btn.setLayoutParams(new LinearLayout.LayoutParams(
														metrics.widthPixels / 4,
														LinearLayout.LayoutParams.WRAP_CONTENT));
												btn.setBackgroundResource(R.drawable.button_vote);
												btn.setTextColor(Color.WHITE);
												// A title that equals 1 Vote, ignoring case, gets a
												// leading space; every other title is shown
												// unchanged.
												if (buttonVote.getTitle()
														.equalsIgnoreCase(
																"1 Vote"))
													btn.setText(" "
															+ buttonVote
																	.getTitle());
												else
													btn.setText(buttonVote
															.getTitle());

												btn.setMinLines(2);
												btn.setTextSize(Util
														.convertDpToPixel(
																getActivity(),
																12));
												Util.autoScalebuttonToHeight(
														getActivity(),
														btn,
														metrics.widthPixels / 4,
														"100 โหวต");
												// The listener captures this iteration's ButtonVote,
												// so each button votes for its own option.
												btn.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(View v) {
														// Signed-out users are sent to login instead of the
														// confirm dialog; the cast requires the host
														// activity to be a CoreActivity.
														if (!((CoreActivity) getActivity())
																.isLogin()) {
															((CoreActivity) getActivity())
																	.openLogin();
														} else
															showAlertVoteDialog(
																	afProfile,
																	buttonVote);
													}
												});

												// Buttons are appended in list order, and the frame
												// becomes visible as soon as the first one is added.
												votedetail_buttons_frame
														.addView(btn);
												votedetail_buttons_frame
														.setVisibility(View.VISIBLE);
											}
										}
									}
								} else {
									dialog.dismiss();
									return;
								}
							}

						}
						dialog.dismiss();
					}
				});
	}

	/**
	 * Formats the vote_msg string with the profile code, the option title and its price, then asks
	 * for confirmation before anything is sent.
	 */
	private void showAlertVoteDialog(final AFProfile afProfile,
			final ButtonVote buttonVote) {
		String msg = String.format(
				getActivity().getString(R.string.vote_msg),
				afProfile.getAf_code(), buttonVote.getTitle(),
				buttonVote.getPrice());
		// Without a ready SIM no confirm dialog is built; only the sim-not-ready message is shown.
		if (AppController.getInstance().isSimReady()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.app_displayname);
			builder.setMessage(msg);
			builder.setPositiveButton(R.string.button_ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Confirming passes the option's shortcode and the profile's code to
							// sendSMS; cancelling only closes the dialog.
							sendSMS(buttonVote.getShortcode(),
									afProfile.getAf_code());
						}
					});
			builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();
		} else
			showDialogMessage(getString(R.string.txt_sim_not_ready));
	}
}
