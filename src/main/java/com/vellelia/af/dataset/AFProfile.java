/*
 * Holds one profile as plain strings plus its list of ButtonVote options, filled either through
 * the eight-argument constructor or field by field through setters. Most fields are
 * package-private, so classes in the dataset package can also set them directly. content starts as
 * "" and votecount as "0", so both read non-null before being set, while the other fields stay
 * null until assigned.
 */
package com.vellelia.af.dataset;

import java.util.List;

public class AFProfile {
	
	String id;
	String content = "";
	String af_code;
	String thumbnail;
	String full_name;
	String nick_name;
	String out;
	String app_url;
	List<ButtonVote> buttonVotes;
	/**
	 * Kept as text; getVotecount returns "0" until setVotecount runs.
	 */
	String votecount = "0";
	/**
	 * Private, unlike the other fields, so it is reachable only through getIsVote and setIsVote.
	 */
	private String isVote;
	
	public AFProfile() {

	}
	
	/**
	 * Leaves content, votecount and isVote at their defaults; the list is stored by reference, so
	 * later changes to the caller's list show through getButtonVotes.
	 */
	public AFProfile(String id, String af_code, String thumbnail, String full_name, String nick_name, String out, String app_url, List<ButtonVote> buttonVotes) {
		this.id = id;
		this.af_code = af_code;
		this.thumbnail = thumbnail;
		this.full_name = full_name;
		this.nick_name = nick_name;
		this.out = out;
		this.app_url = app_url;
		this.buttonVotes = buttonVotes;
	}
	
	public String getVotecount() {
		return votecount;
	}

	public void setVotecount(String votecount) {
		this.votecount = votecount;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAf_code() {
		return af_code;
	}

	public void setAf_code(String af_code) {
		this.af_code = af_code;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getFull_name() {
		return full_name;
	}

	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getOut() {
		return out;
	}

	public void setOut(String out) {
		this.out = out;
	}

	public String getApp_url() {
		return app_url;
	}

	public void setApp_url(String app_url) {
		this.app_url = app_url;
	}
	
	public List<ButtonVote> getButtonVotes() {
		return buttonVotes;
	}

	public void setButtonVotes(List<ButtonVote> buttonVotes) {
		this.buttonVotes = buttonVotes;
	}

	public String getIsVote() {
		return isVote;
	}

	public void setIsVote(String isVote) {
		this.isVote = isVote;
	}
}
