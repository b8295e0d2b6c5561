/*
 * Entrance screen with four rows: a channel-id row, a push-token row, and two rows that open an H5
 * page with or without a title bar. Each row gets a listener built around this activity.
 * copyPushToken and openH5Entrance are package-visible, so classes in this package can trigger
 * them.
 */
package com.peltelin.driver.gsui.more.settings;

import android.os.Bundle;
import android.text.TextUtils;

import com.didi.sdk.business.api.WebNavigator;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.sdk.util.NetworkUtil;
import com.peltelin.driver.util.ClipboardUtil;

public class EntranceActivity extends RawActivity {
    /**
     * Read from the launching intent each time openH5Entrance runs, not once at creation.
     */
    public static final String H5_ENTRANCE_URL_EXTRA = "h5_entrance_url";

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_entrance);
        this.initViews();
    }

    private void initViews() {
        final String title = this.getString(R.string.entrance_activity_title);
        this.titleBar.setTitleHasBack(title, new EntranceBackClickListener(this));
        this.findViewById(R.id.entrance_channelid_item).setOnClickListener(new ChannelIdClickListener(this));
        this.findViewById(R.id.entrance_h5entrance_item).setOnClickListener(new H5EntranceClickListener(this));
        this.findViewById(R.id.entrance_h5entrance_notitlebar).setOnClickListener(new H5NoTitleBarClickListener(this));
        this.findViewById(R.id.entrance_push).setOnClickListener(new PushTokenClickListener(this));
    }

    final void copyPushToken() {
        // The token from NetworkUtil goes to the clipboard with no empty check.
        final String pushToken = NetworkUtil.getPushToken();
        ClipboardUtil.copyText(pushToken);
    }

    /**
     * A missing or empty extra under H5_ENTRANCE_URL_EXTRA falls back to the fixed test page;
     * withTitleBar says whether the page has a title bar.
     */
    final void openH5Entrance(final boolean withTitleBar) {
        final String extraUrl = this.getIntent().getStringExtra(H5_ENTRANCE_URL_EXTRA);
        String url;
        if (TextUtils.isEmpty(extraUrl)) {
            url = "http://h5test.example/driver-recruitment-state/index.html";
        }
        else {
            url = extraUrl;
        }
        // Both branches open the same resolved URL; only the title bar differs, and its title is a
        // fixed literal.
        if (withTitleBar) {
            WebNavigator.getInstance().openUrlWithTitle(this, url, "H5\u5165\u53e3");
        } else {
            WebNavigator.getInstance().openUrlWithoutTitleBar(this, url);
        }
    }
}
