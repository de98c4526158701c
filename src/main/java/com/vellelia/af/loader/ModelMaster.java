/*
 * Base for loaders that send one GET request through the app's shared request queue and report the
 * result to a ModelStatusListener. A subclass supplies the URL through getURL. It may override
 * onLoadDataSuccess and onLoadDataFailed to reshape the result, but it must call the super
 * versions, because only those reach the listener. A listener has to be set before the response
 * arrives for the outcome to be delivered; with none set, the outcome is only logged.
 */
package com.vellelia.af.loader;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.vellelia.af.AppController;
import com.vellelia.af.helper.LOG;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class ModelMaster {

	/**
	 * Defaults to the subclass's simple name and is handed to the listener as modelName, so one
	 * listener can tell several loaders apart.
	 */
	public String key = getClass().getSimpleName();

	protected ModelStatusListener modelStatusListener;

	public ModelMaster() {
	}

	public ModelMaster(String key) {
		this.key = key;
	}

	/**
	 * Only queues the request and returns at once; the result comes later through one of the two
	 * Volley callbacks below.
	 */
	public void start() {
		String url = getURL();
		LOG.d(key, "URL : " + url);
		StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				LOG.d(key, "response Decrypted : " + response);
				LOG.d(key, "response json= " + response);
				// A null or empty body counts as a failure, so subclasses never receive an empty
				// string to parse.
				if (!TextUtils.isEmpty(response)) {
					onLoadDataSuccess(response);
				} else {
					onLoadDataFailed("Load failed.");
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				LOG.e(key, "onErrorResponse : " + error.getMessage(), error);
				onLoadDataFailed("Connection error.");
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = super.getHeaders();

				// Volley's base getHeaders returns an immutable empty map, and put on it would
				// throw, so it is replaced with a HashMap before the User-Agent is added.
				if (headers == null || headers.equals(Collections.emptyMap())) {
					headers = new HashMap<String, String>();
				}

				headers.put("User-Agent", AppController.getInstance().getUserAgent());
				return headers;
			}
		};
		AppController.getInstance().addToRequestQueue(request);
	}

	public void setModelStatusListener(ModelStatusListener listener) {
		modelStatusListener = listener;
	}

	protected void onLoadDataSuccess(Object data) {
		LOG.d(key, "onLoadDataSuccess : " + key);
		if (modelStatusListener != null) {
			modelStatusListener.onLoadDataSuccess(key, data);
		}
	}

	protected void onLoadDataFailed(String msg) {
		LOG.d(key, "onLoadDataFailed : " + key + " : " + msg);
		if (modelStatusListener != null) {
			modelStatusListener.onLoadDataFailed(key, msg);
		}
	}

	protected void onNetworkError() {
		if (modelStatusListener != null) {
			modelStatusListener.onNetworkError();
		}
	}

	protected abstract String getURL();
}
