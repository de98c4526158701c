/*
 * Shows one item as a row inflated from a layout, filled with the item's title and thumbnail, and
 * hands clicks on that row to the listener given to the constructor.
 */
package com.vellelia.af.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.vellelia.af.R;
import com.vellelia.af.dataset.Item;

public class ItemView extends RelativeLayout{
	
	View v = null;
	Context context;
	LayoutInflater vi = null;
	String type;
	ImageView row_item_image;
	TextView row_item_text;
	OnClickListener onClickListener;
	Item item;
	
	public ItemView(Context context, Item item, String type, OnClickListener onClickListener) {
		super(context);
		this.context = context;
		this.item = item;
		this.type = type;
		this.onClickListener = onClickListener;
		init();
	}

	private void init(){
		vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, then added as this view's only child at the end of init.
		v = vi.inflate(R.layout.row_item, null);
		
		AQuery aq = new AQuery(context);
		
		row_item_image = (ImageView) v.findViewById(R.id.row_item_image);
		row_item_text = (TextView) v.findViewById(R.id.row_item_text);
		
		row_item_text.setText(item.getTitle());
        // AQuery loads the thumbnail with memory and file caching, with no target width and no
        // fallback image, and sizes the image view to a 0.75 height-to-width ratio.
        aq.id(row_item_image).image(item.getThumbnail(), true, true, 0, 0, null, 0, 0.75f);
        v.setOnClickListener(onClickListener);
        
	    addView(v);
	}
}
