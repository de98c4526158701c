/*
 * Fragment that inflates the about layout and titles its header. When hosted by the home activity,
 * the header's left image is shown and wired to toggle the side menu; elsewhere it is hidden.
 */
package com.vellelia.af.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellelia.af.R;

/**
 * The "about" page. Its social buttons call CoreActivity.onClickFB/TW/IG/YT through android:onClick
 * in the layout.
 */
public class AboutFragment extends CoreFragment {

    TextView header_title;
    ImageView header_imageleft;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.about_activity, container, false);

        header_title = (TextView) view.findViewById(R.id.header_title);
        header_imageleft = (ImageView) view.findViewById(R.id.header_imageleft);

        header_title.setText(R.string.button_about);
        // isHomeActivity decides whether the menu image is shown and wired; CoreFragment supplies
        // both it and toggleLeftMenu.
        if (isHomeActivity()) {
            header_imageleft.setVisibility(View.VISIBLE);
            header_imageleft.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    toggleLeftMenu();
                }
            });
        } else {
            // GONE rather than INVISIBLE, so the image takes no space in the header.
            header_imageleft.setVisibility(View.GONE);
        }
        return view;
    }
}
