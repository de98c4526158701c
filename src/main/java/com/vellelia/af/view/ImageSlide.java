/*
 * Builds a horizontally scrolling banner of highlight items. It shows a gallery of image pages,
 * each with an optional caption overlay, above a row of indicator dots, one per item. The
 * constructor copies each item's title, thumbnail address and link into parallel arrays indexed by
 * position, and the gallery's adapter and click handler read those arrays later. Selecting a page
 * calls setDotImage to light the matching dot, and tapping a page opens a detail activity with
 * that page's link. When the list is empty nothing is added, so the view stays an empty padded
 * container.
 */
package com.vellelia.af.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.vellelia.af.R;
import com.vellelia.af.activities.LevelDActivity;
import com.vellelia.af.dataset.Item;

import java.util.ArrayList;
import java.util.List;

public class ImageSlide extends LinearLayout {

	private Context mContext;
	private AQuery aq;
	/**
	 * One dot per highlight, in the same order as the pages; stays null when the list is empty.
	 */
	private ImageView[] dotImage;
	private String[] appUrl;
	private Bitmap onImg;
	private Bitmap offImg;
	/**
	 * Page size in pixels, set from the display width in the constructor and reused by the adapter
	 * for every page it builds.
	 */
	private int width;
	private int height;
	private String[] title;

	public ImageSlide(Context context, List<Item> hilights,
			int resId_Dotline_DotOn, int resId_Dotline_DotOff) {
		super(context);

		mContext = context;
		setPadding(5, 5, 5, 5);
		aq = new AQuery(mContext);
		LinearLayout dotLayout = new LinearLayout(mContext);
		dotLayout.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		dotLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		onImg = BitmapFactory.decodeResource(mContext.getResources(),
				resId_Dotline_DotOn);
		offImg = BitmapFactory.decodeResource(mContext.getResources(),
				resId_Dotline_DotOff);

		setGravity(Gravity.CENTER_HORIZONTAL);
		setOrientation(LinearLayout.VERTICAL);

		List<Item> hilightList = null;

		try {
			hilightList = new ArrayList<Item>();
			hilightList = hilights;
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// The context must be an Activity here, because the width is read from its window manager
		// and the cast fails otherwise.
		if (hilightList.size() > 0) {
			width = ((Activity) mContext).getWindowManager()
					.getDefaultDisplay().getWidth();
			// Height is the width minus its integer half, so a 1080-pixel screen gives 540 and an
			// odd width of 721 gives 361.
			height = width
					- (width / 2);
			Log.e("ImageSlide", "w : " + width + " , h : " + height + " size : "
					+ hilightList.size());
			Item hilight = null;
			title = new String[hilightList.size()];
			String[] imgUrl = new String[hilightList.size()];
			appUrl = new String[hilightList.size()];
			dotImage = new ImageView[hilightList.size()];
			for (int i = 0; i < hilightList.size(); i++) {
				try {
					hilight = hilightList.get(i);

					// Each field starts as an empty string and keeps it if its getter throws; the
					// adapter treats an empty title or thumbnail as absent.
					title[i] = "";
					try {
						title[i] = hilight.getTitle();
					} catch (Exception e) {
					}
					imgUrl[i] = "";
					try {
						imgUrl[i] = hilight.getThumbnail();
					} catch (Exception e) {
					}
					appUrl[i] = "";
					try {
						appUrl[i] = hilight.getUrl();
					} catch (Exception e) {
					}

					// Dots are added without an image and show nothing until the first setDotImage
					// call.
					dotImage[i] = new ImageView(mContext);
					dotImage[i].setPadding(1, 2, 1, 0);
					dotLayout.addView(dotImage[i]);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			CustomGallery cGallery = new CustomGallery(mContext, imgUrl);
			cGallery.setGravity(Gravity.CENTER_HORIZONTAL);
			cGallery.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			// Pages away from the centre are drawn at 30% opacity.
			cGallery.setUnselectedAlpha(0.3f);

			cGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View v,
						int index, long id) {
					setDotImage(index);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			cGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int index, long id) {
					Intent intent = new Intent();
					intent.setClass(mContext, LevelDActivity.class);
					intent.putExtra(LevelDActivity.KEY_TITLE, mContext
							.getString(R.string.home_hilighttitle));
					// index is the gallery position, which matches the array index because the
					// adapter has one page per entry in the same order.
					intent.putExtra(LevelDActivity.KEY_URL, appUrl[index]);
					mContext.startActivity(intent);
				}
			});

			addView(cGallery);
			addView(dotLayout);
		}

	}

	/**
	 * Gallery that slows horizontal flings by dividing the X velocity by 2.7, so a 2700 px/s fling
	 * scrolls like one of 1000 px/s.
	 */
	class CustomGallery extends Gallery {

		public CustomGallery(Context context, String[] imgUrl) {
			super(context);

			this.setAdapter(new ImageAdapter(context, imgUrl));
			this.setSpacing(10);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return super.onFling(e1, e2, velocityX / 2.7f, velocityY);
		}

		public class ImageAdapter extends BaseAdapter {
			private Context mContext;
			private String[] imgUrl;

			public ImageAdapter(Context c, String[] imgUrl) {
				mContext = c;
				this.imgUrl = imgUrl;
			}

			/**
			 * One page per highlight entry; getItem and getItemId both just return the position.
			 */
			public int getCount() {
				return imgUrl.length;
			}

			public Object getItem(int position) {
				return position;
			}

			public long getItemId(int position) {
				return position;
			}

			public float getScale(boolean focused, int offset) {
				return Math.max(0, 1.0f / (float) Math.pow(2, Math.abs(offset)));
			}

			/**
			 * A fresh page is built on every call because convertView is not reused, so each call
			 * creates new views and starts a new image load.
			 */
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				RelativeLayout view = new RelativeLayout(mContext);

				view.setLayoutParams(new Gallery.LayoutParams(width, height));
				view.setPadding(5, 0, 5, 0);

				ImageView imageView = new ImageView(mContext);
				imageView.setBackgroundColor(Color.LTGRAY);

				// The placeholder is set first. For a non-empty address, AQuery loads the image
				// with memory and file caching, scaled toward the page width, and falls back to
				// the same placeholder if loading fails.
				imageView.setImageResource(R.drawable.loadmore);
				if (!imgUrl[position].equals("")) {
					aq.id(imageView).image(imgUrl[position], true, true, width,
							R.drawable.loadmore);
				}
				imageView.setLayoutParams(new Gallery.LayoutParams(width,
						height));
				imageView.setScaleType(ImageView.ScaleType.CENTER);
				view.addView(imageView);

				if (!title[position].equals("")) {
					TextView tv = new TextView(mContext);
					tv.setLayoutParams(new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT));
					tv.setGravity(Gravity.CENTER);
					tv.setText(title[position]);
					tv.setTextColor(Color.WHITE);
					tv.setTextSize(14.0f);
					tv.setPadding(3, 0, 3, 0);
					tv.setMaxLines(2);
					// An alpha of 100 out of 255 gives a black strip at about 39% opacity behind
					// the white text.
					tv.setBackgroundColor(Color.argb(100, 0, 0, 0));
					tv.setEllipsize(TextUtils.TruncateAt.END);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					// Pins the title to the bottom of the page.
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					tv.setLayoutParams(params);
					view.addView(tv);
				}

				return view;
			}
		}
	}

	/**
	 * Posts to the main looper, so it can be called from any thread. The dot at index gets the on
	 * bitmap and every other dot gets the off one, so an index outside the range turns all of them
	 * off.
	 */
	public void setDotImage(final int index) {
		Handler mHandler = new Handler(Looper.getMainLooper());
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				for (int i = 0; i < dotImage.length; i++) {
					if (index == i) {
						dotImage[i].setImageBitmap(onImg);
					} else {
						dotImage[i].setImageBitmap(offImg);
					}
				}

			}

		});
	}

}
