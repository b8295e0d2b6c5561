/*
 * Shows the privacy policy in a WebView with JavaScript, zoom controls and an overview-mode,
 * single-column layout. The page URL comes from the stored serv_standard_url preference, or from a
 * bundled string resource when that preference is empty. The back key steps back through the
 * WebView's history and falls through to the default behavior only when there is nothing left to
 * go back to.
 */
package com.peltelin.driver.privacy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.util.PreferenceHelper;

public class PrivacyWebActivity extends Activity {
    /**
     * Set in onCreate; onKeyDown tolerates it being null.
     */
    WebView webView;

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    protected void onCreate(Bundle savedInstanceState) {
        String url;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_web);
        findViewById(R.id.layout_top_back).setOnClickListener(new BackClickListener(this));
        this.webView = findViewById(R.id.web_page);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        String configuredUrl = PreferenceHelper.getString("serv_standard_url");
        // Fall back to the bundled privacy URL when no configured one is present
        if (StringUtils.isEmpty(configuredUrl)) {
            url = getString(R.string.driver_privacy_web_url);
        } else {
            url = configuredUrl;
        }
        this.webView.loadUrl(url);
        // The client is installed after loadUrl is called, and it receives this activity.
        this.webView.setWebViewClient(new PrivacyWebViewClient(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || this.webView == null || !this.webView.canGoBack()) {
            return super.onKeyDown(keyCode, event);
        }
        // Consuming the event keeps the activity open while page history remains.
        this.webView.goBack();
        return true;
    }
}
