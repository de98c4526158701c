/*
 * Holds one vote option as four strings: title, shortcode, price and payment URL. AFProfile keeps
 * a list of these. The no-argument constructor leaves every field null until its setter runs.
 */
package com.vellelia.af.dataset;

public class ButtonVote{
	
	String title;
	String shortcode;
	String price;
	String payment_url;
	
	public ButtonVote() {

	}

	public ButtonVote(String title, String shortcode, String price, String payment_url) {
		this.title = title;
		this.shortcode = shortcode;
		this.price = price;
		this.payment_url = payment_url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getShortcode() {
		return shortcode;
	}

	public void setShortcode(String shortcode) {
		this.shortcode = shortcode;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPayment_url() {
		return payment_url;
	}

	public void setPayment_url(String payment_url) {
		this.payment_url = payment_url;
	}
	
}
