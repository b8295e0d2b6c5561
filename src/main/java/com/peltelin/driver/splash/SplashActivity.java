/*
 * Shows the splash layout, then asks SplashApi for the server's splash entries and fills in the
 * title and image of the first entry that applies now. The listener is a static nested class
 * holding the activity. It checks isFinishing before touching views, so a reply that arrives after
 * the screen closes changes nothing. Failures and empty replies leave the layout as inflated.
 */
package com.peltelin.driver.splash;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.ResponseListener;
import com.peltelin.driver.R;
import com.peltelin.driver.nmodel.NSplashResponse;
import com.peltelin.driver.splash.api.SplashApi;

/**
 * The splash shown while the app opens home: the server's splash for this moment, else the plain
 * screen with the app's name.
 */
public class SplashActivity extends Activity {
    ImageView image;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        image = findViewById(R.id.iv_splash);
        title = findViewById(R.id.tv_splash_title);
        SplashApi.fetchSplash(new SplashListener(this));
    }

    void show(NSplashResponse.Entity entity) {
        title.setText(entity.title);
        Glide.with(this).load(entity.imageUrl).into(image);
    }

    private static final class SplashListener implements ResponseListener<NSplashResponse> {
        private final SplashActivity activity;

        SplashListener(SplashActivity activity) {
            this.activity = activity;
        }

        /** The first entity whose time segments hold now, if any. */
        @Override
        public void onSuccess(String url, NSplashResponse response) {
            if (activity.isFinishing() || !response.hasEntities()) {
                return;
            }
            // Now is taken in epoch seconds, the value each segment's contains is asked about.
            long now = System.currentTimeMillis() / 1000;
            for (NSplashResponse.Entity entity : response.entities) {
                // An entity without segments applies at any time; otherwise one segment holding
                // now is enough. Entries are tried in server order, so an always-on entry listed
                // first wins over timed ones after it.
                if (entity.timeSegments == null || entity.timeSegments.stream().anyMatch(t -> t.contains(now))) {
                    activity.show(entity);
                    return;
                }
            }
        }

        @Override
        public void onFailure(String url, BaseNetResponse response) {
        }
    }
}
