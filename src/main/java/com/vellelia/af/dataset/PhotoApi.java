/*
 * Builds paged URLs by appending a fixed limit-and-start suffix to api, keeping the offset between
 * calls; getFirstApi resets it to 0.
 */
package com.vellelia.af.dataset;

public class PhotoApi {
	String title;
	String api;
	
	String limit = "&limit=10&start=";
	int start = 0;

	public PhotoApi() {

	}
	
	public PhotoApi(String title, String api) {
		this.title = title;
		this.api = api;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFirstApi() {
		start = 0;
		return api+limit+String.valueOf(start);
	}
	
	public String getloadMoreApi() {
		// Step of 10 matches "limit=10": getFirstApi then two calls here ends the URL with
		// "&start=20".
		start += 10;
		return api+limit+String.valueOf(start);
	}
	
	public void setApi(String api) {
		this.api = api;
	}
	
}
