/*
 * Read-only song record with an id, a name, an artist and a source string, all fixed by the
 * constructor; SongQuiz pairs it with a SongQuizProfile.
 */
package com.vellelia.af.dataset;

public class Song {
    String song_id;
    String song_name;
    String artist;
    String source;

    public Song(String song_id, String song_name, String artist, String source) {
        this.song_id = song_id;
        this.song_name = song_name;
        this.artist = artist;
        this.source = source;
    }

    public String getSong_name() {
        return song_name;
    }

    public String getArtist() {
        return artist;
    }

    public String getSource() {
        return source;
    }
}
