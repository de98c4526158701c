/*
 * Shows one social post in detail. init stores the header title and the SocialItem and creates the
 * AQuery helper. onCreateView then binds the header, author avatar, names, relative post time and
 * message, and shows the post image only for Instagram posts. init must run before onCreateView,
 * because onCreateView reads item and aq without null checks.
 */
package com.vellelia.af.fragment;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.vellelia.af.R;
import com.vellelia.af.dataset.SocialItem;

import java.sql.Timestamp;

public class SocialLevelDFragment extends CoreFragment {

    SocialItem item;
    // Header
    TextView header_title;
    ImageView header_imageleft;

    // xml
    TextView txtusername;
    TextView txtdate;
    TextView txttwuser;
    ImageView imguseravatar;
    LinearLayout image_content;
    ImageView image_instagram;
    TextView text_content;

    AQuery aq;

    public void init(String title, SocialItem item) {
        titleHeader = title;
        this.item = item;
        aq = new AQuery(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.social_leveld_activity, container, false);
        // Header
        header_title = (TextView) view.findViewById(R.id.header_title);
        header_imageleft = (ImageView) view.findViewById(R.id.header_imageleft);

        txtusername = (TextView) view.findViewById(R.id.txtusername);
        txtdate = (TextView) view.findViewById(R.id.txtdate);
        txttwuser = (TextView) view.findViewById(R.id.txttwuser);
        imguseravatar = (ImageView) view.findViewById(R.id.imguseravatar);
        image_content = (LinearLayout) view.findViewById(R.id.image_content);
        image_instagram = (ImageView) view.findViewById(R.id.image_instagram);
        text_content = (TextView) view.findViewById(R.id.text_content);

        header_title.setText(titleHeader);
        // The left header icon opens the side menu only when the host is the home activity;
        // elsewhere GONE removes it so it takes no layout space.
        if (isHomeActivity()) {
            header_imageleft.setVisibility(View.VISIBLE);
            header_imageleft.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    toggleLeftMenu();
                }
            });
        } else {
            header_imageleft.setVisibility(View.GONE);
        }

        // The avatar loads through AQuery with file and memory caching and rounded corners, and
        // the loadmore drawable stands in when the download fails.
        ImageOptions options = new ImageOptions();
        options.round = 100;
        options.fileCache = true;
        options.memCache = true;
        options.fallback = R.drawable.loadmore;
        aq.id(imguseravatar).image(item.getAuthor_picture(), options);

        txtusername.setText(item.getAuthor_full_name());
        txttwuser.setText("@" + item.getAuthor_name());

        try {
            // Timestamp.valueOf accepts only the yyyy-mm-dd hh:mm:ss form, with optional
            // fractional seconds. Any other text, or null, throws, and the catch leaves the date
            // blank so the rest of the view still binds.
            txtdate.setText(DateUtils.getRelativeTimeSpanString(Timestamp.valueOf(item.getCreated_time()).getTime()));

        } catch (Exception ex) {
            txtdate.setText("");
        }

        text_content.setText(item.getMessage());

        // getSocial must be non-null here. Posts from other sources hide the image view. Instagram
        // images load with memory and file caching, and the last argument sets the image's height
        // ratio.
        if (item.getSocial().equalsIgnoreCase("instagram")) {
            aq.id(image_instagram).image(item.getImage(), true, true, 0, 0, null, 0, 0.85714287F);
        } else {
            image_instagram.setVisibility(View.GONE);
        }

        return view;
    }

}
