/*
 * Packs the URL, title and title-bar flag into an Intent and starts it through ActivityStack.
 * onCreate reads them back, fills a FrameLayout with a HybridFragment for the URL, and wires the
 * title bar's back button to finish.
 */
package com.didi.sdk.foundation.hybrid.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.didi.sdk.business.api.ActivityStack;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.hybrid.HybridFragments;
import com.peltelin.driver.R;

/**
 * A web page of the app in its own screen, with a title bar (and back) unless asked without one.
 */
public class WebActivity extends BaseRawActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SHOW_TITLE_BAR = "show_title_bar";

    /** With a context that is no activity, the page opens in a new task. */
    public static void open(Context context, String url, String title, boolean showTitleBar) {
        Intent intent = new Intent(context, WebActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_SHOW_TITLE_BAR, showTitleBar);
        ActivityStack.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag defaults to true when the extra is absent; showTitleBar and titleBar are
        // inherited from BaseRawActivity.
        showTitleBar = getIntent().getBooleanExtra(EXTRA_SHOW_TITLE_BAR, true);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.web_activity_container);
        // The container must have its id before the transaction below targets it.
        setContentView(container);
        titleBar.setTitleHasBack(getIntent().getStringExtra(EXTRA_TITLE), v -> finish());
        // After re-creation the fragment manager restores the existing fragment, so adding it
        // again would stack a second page.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.web_activity_container, HybridFragments.newInstance(getIntent().getStringExtra(EXTRA_URL)))
                    .commit();
        }
    }
}
