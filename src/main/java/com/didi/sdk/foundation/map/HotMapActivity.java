/*
 * Shows a titled screen whose only content is a note string; start launches it through
 * ActivityStack, and the title bar's back button finishes it.
 */
package com.didi.sdk.foundation.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.didi.sdk.business.api.ActivityStack;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;

/**
 * The heat map of where orders are; the map itself needs the map SDK, which this build has not.
 */
public class HotMapActivity extends BaseRawActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, HotMapActivity.class);
        ActivityStack.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView note = new TextView(this);
        note.setText(R.string.screens_hot_map_note);
        setContentView(note);
        // setTitleHasBack passes no right text, so only the back button and the title show.
        titleBar.setTitleHasBack(getString(R.string.screens_hot_map_title), v -> finish());
    }
}
