/*
 * Plain holder of six string values, set together by the six-argument constructor or one by one
 * through setters; the no-argument constructor leaves all six null. Because votecount, rankno and
 * rank_prev_no are strings, callers must parse them before comparing or sorting, since text order
 * puts "10" before "9".
 */
package com.vellelia.af.dataset;

public class Vote{
	
	String votekeyword;
	String votecount;
	String rankno;
	String rank_prev_no;
	String team;
	String status;
	
	public Vote() {

	}

	/**
	 * Arguments map to fields in declaration order; as all six are strings, swapping two arguments
	 * still compiles.
	 */
	public Vote(String votekeyword, String votecount, String rankno, String rank_prev_no, String team, String status) {
		this.votekeyword = votekeyword;
		this.votecount = votecount;
		this.rankno = rankno;
		this.rank_prev_no = rank_prev_no;
		this.team = team;
		this.status = status;
	}

	public String getVotekeyword() {
		return votekeyword;
	}

	public void setVotekeyword(String votekeyword) {
		this.votekeyword = votekeyword;
	}

	public String getVotecount() {
		return votecount;
	}

	public void setVotecount(String votecount) {
		this.votecount = votecount;
	}

	public String getRankno() {
		return rankno;
	}

	public void setRankno(String rankno) {
		this.rankno = rankno;
	}

	public String getRank_prev_no() {
		return rank_prev_no;
	}

	public void setRank_prev_no(String rank_prev_no) {
		this.rank_prev_no = rank_prev_no;
	}

	public String getTeam() {
		return team;
	}

	public void setTeam(String team) {
		this.team = team;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	
}
