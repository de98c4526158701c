/*
 * Plays a media source with a MediaPlayer and shows a play/pause button next to an elapsed-time
 * label. Construction inflates the layout and, for a non-empty source, prepares the player
 * asynchronously. Once the player is prepared, playback starts, the button appears and
 * updateSeeker begins refreshing the label. The button toggles playback, and removePlayer stops
 * and releases the player and empties the parent layout given to the constructor. The player field
 * is shared with the seeker thread, which stops when the field becomes null.
 */
package com.vellelia.af.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellelia.af.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Player extends LinearLayout{ 
	
	View v = null;
	Context context;
	LayoutInflater vi = null;
	ImageView row_playerbutton;
	TextView row_playertext;
	/**
	 * Written by the seeker thread and read by the label update it posts to the handler.
	 */
	int TOTAL_DURATION = 0;
	int CURRENT_DUATION = 0;
	/**
	 * Bound to the looper of the thread that constructs the view, and label updates run on that
	 * thread.
	 */
	Handler handler = new Handler();
	MediaPlayer player = null;
	Date date = null;
	Calendar calendar = null;
	SimpleDateFormat dateformat = null;
	String source;
	LinearLayout parent;
	
	public Player(Context context, String source, LinearLayout parent) {
		super(context);
		this.context = context;
		this.source = source;
		this.parent = parent;
		init();
	}
	
	/**
	 * Setting player to null after release ends the seeker thread's loop, and a second call does
	 * nothing.
	 */
	public void removePlayer(){
		if(player!=null){
			player.stop();
			player.release();
			parent.removeAllViews();
			player = null;
		}
	}
	
	private void init(){
		vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		v = vi.inflate(R.layout.player, null);
		row_playerbutton = (ImageView) v.findViewById(R.id.row_playerbutton);
		row_playertext = (TextView) v.findViewById(R.id.row_playertext);
		// The button stays hidden until preparation succeeds, so it cannot trigger togglePlayer
		// early.
		row_playerbutton.setVisibility(View.GONE);
		
		date = new Date();
		calendar = Calendar.getInstance();
		// Shows only minutes and seconds: 75000 ms shows as 01:15, and anything past an hour
		// wraps, so 3725000 ms shows as 02:05.
		dateformat = new SimpleDateFormat("mm:ss");
		// Formatted in UTC, so the device's time zone offset does not shift the elapsed time.
		dateformat.setTimeZone(TimeZone.getTimeZone("UTC"));
		
	    addView(v);
	    
	    row_playerbutton.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				togglePlayer();
			}
		});
	    
		try{
    		// An empty source creates no player, so the label keeps its layout text and the button
    		// stays hidden.
    		if(!source.equals("")){
    			player = new MediaPlayer();	
    			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					
					@Override
					public void onPrepared(MediaPlayer mp) {
						row_playerbutton.setVisibility(View.VISIBLE);
						player.start();
						row_playertext.setText("00:00");
			    		updateSeeker();
			    		row_playerbutton.setImageResource(R.drawable.buttonpause);
					}
				});
    			player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						row_playerbutton.setVisibility(View.GONE);
						row_playertext.setVisibility(View.GONE);
						Toast.makeText(getContext(), R.string.msg_cant_play, Toast.LENGTH_SHORT).show();
						return false;
					}
				});
    			player.setDataSource(source);
    			player.prepareAsync();
    		}
    	}catch (IllegalArgumentException
				| SecurityException
				| IOException 
				| IllegalStateException e) {
    		e.printStackTrace();
    		row_playerbutton.setVisibility(View.GONE);
    		row_playertext.setVisibility(View.GONE);
    		Toast.makeText(getContext(), R.string.msg_cant_play, Toast.LENGTH_SHORT).show();
		}
	}
	
	public void togglePlayer(){
		if(player!=null){
			// Switches between pause and start and swaps the icon so it shows the action the next
			// tap will take.
			if(player.isPlaying()){
				player.pause();
				row_playerbutton.setImageResource(R.drawable.buttonplay);
			}else{
				player.start();
				row_playerbutton.setImageResource(R.drawable.buttonpause);
			}
		}	
	}
	
	/**
	 * A background thread polls once a second and posts the text update through the handler made
	 * when this view was built. While the player is paused it keeps polling; once removePlayer has
	 * run, the thread ends.
	 */
	private void updateSeeker(){
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				do{
					
					try {
						Thread.sleep(1000);
					} catch (Exception e) {}
					
					if(player!=null&&player.isPlaying()){						
			    		TOTAL_DURATION = player.getDuration();
						CURRENT_DUATION = player.getCurrentPosition();     	 
						// Besides removePlayer, the loop ends once the position reaches the duration.
						if(CURRENT_DUATION!=TOTAL_DURATION){
							handler.post(new Runnable() {								
								@Override
								public void run() {
									date.setTime(CURRENT_DUATION);
									calendar.setTime(date);
									row_playertext.setText(dateformat.format(calendar.getTime()));
								}
							});
						}else{
							break;
						}
					}
				}while(player!=null);
			}
		}).start();
    }

}
