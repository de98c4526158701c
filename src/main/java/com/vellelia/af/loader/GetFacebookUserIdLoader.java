package com.vellelia.af.loader;

import com.google.gson.Gson;
import com.vellelia.af.dataset.FacebookGraphUser;
import com.vellelia.af.helper.LOG;

public class GetFacebookUserIdLoader extends ModelMaster {

	public String fbURL;
	public String originalURL;

	@Override
	protected String getURL() {
		return fbURL;
	}

	/**
	 * Keeps the URL as given for fallbacks, and requests the same path from the graph host instead
	 * of the www host.
	 */
	public void setURL(String URL) {
		this.fbURL = URL;
		this.originalURL = URL;
		this.fbURL = fbURL.replace("www.facebook.com", "graph.facebook.com");
	}

	@Override
	protected void onLoadDataSuccess(Object data) {
		try {
			String str = data.toString();
			LOG.d(key, "str : " + str);
			
			Gson gson = new Gson();
			FacebookGraphUser user = gson.fromJson(str, FacebookGraphUser.class);
			
			// A response without an id, such as a Graph error object, is a failed lookup.
			if (user != null && user.getId() == null) {
				super.onLoadDataFailed(originalURL);
				return;
			}
			
			// If building the redirect URL throws, for example with a null parse result, success
			// is still reported with the URL as given.
			try{
				String fbUserIdPrefixBeforeUserId = "https://www.facebook.com/fbrdr/274/";
				String fbResponseURL = fbUserIdPrefixBeforeUserId + user.getId();
				super.onLoadDataSuccess(fbResponseURL);
			}catch (Exception e) {
				super.onLoadDataSuccess(originalURL);
			}
			
		} catch (Exception e) {
			LOG.e("", "", e);
			super.onLoadDataFailed(originalURL);
		}
	}

	/**
	 * A failed lookup hands on the URL as given, which the caller opens in the browser.
	 */
	@Override
	protected void onLoadDataFailed(String msg) {
		super.onLoadDataFailed(originalURL);
	}
}
