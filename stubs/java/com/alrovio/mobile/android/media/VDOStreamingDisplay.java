// Stand-in for the vendor's live-stream player Activity: shows which stream was asked for (the
// extras it received) instead of playing it.
package com.alrovio.mobile.android.media;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class VDOStreamingDisplay extends Activity {
    static final String[] KEYS = { "sso_id", "content_id", "product_id", "project_id", "scope",
            "content_type", "lifestyle", "ref" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder();
        for (String key : KEYS) {
            text.append(key).append(" : ").append(getIntent().getStringExtra(key)).append('\n');
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}
