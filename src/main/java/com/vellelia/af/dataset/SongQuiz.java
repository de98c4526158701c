/*
 * One quiz entry pairing a SongQuizProfile with its Song; both references are fixed at
 * construction.
 */
package com.vellelia.af.dataset;

public class SongQuiz {
    SongQuizProfile profile;
    Song song;

    public SongQuiz(SongQuizProfile profile, Song song) {
        this.profile = profile;
        this.song = song;
    }

    public SongQuizProfile getProfile() {
        return profile;
    }

    public Song getSong() {
        return song;
    }
}
