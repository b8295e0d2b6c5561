/*
 * Builds a WebView with JavaScript on as the fragment's view, loads the URL from the arguments and
 * registers a JsBridge under JS_BRIDGE. Page calls arrive off the UI thread and are posted to the
 * WebView's thread. Each call runs through the bridge's own HybridContainer, and the answer goes
 * back by evaluating the page-supplied callback with the result as its argument.
 */
package com.didi.sdk.foundation.hybrid.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.didi.onehybrid.container.HybridContainer;
import com.peltelin.driver.sdk.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A web page inside the app, at the URL in its arguments. The page reaches the exported bridge
 * modules through window.JsBridge.
 */
public class HybridFragment extends Fragment {
    public static final String ARG_URL = "url";
    public static final String JS_BRIDGE = "JsBridge";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(webView), JS_BRIDGE);
        // With no arguments or no URL, the WebView is returned blank.
        String url = getArguments() != null ? getArguments().getString(ARG_URL) : null;
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    /** The page's bridge: its calls run in this page's container, answers go to its callback. */
    public static final class JsBridge {
        private final WebView webView;
        private final HybridContainer container = new HybridContainer();

        JsBridge(WebView webView) {
            this.webView = webView;
        }

        /** Runs the module call named name with the JSON params; its answer calls callback(answer). */
        @JavascriptInterface
        public void call(String name, String params, String callback) {
            // JavascriptInterface methods run on a background thread, while the WebView must be
            // used on its own thread, so the work is posted.
            webView.post(() -> {
                try {
                    // Null or empty params become an empty object: call("x", "", "cb") runs x with
                    // {} and evaluates cb(answer).
                    container.callJs(name, new JSONObject(params == null || params.isEmpty() ? "{}" : params),
                            result -> webView.evaluateJavascript(callback + "(" + result + ")", null));
                } catch (JSONException | ReflectiveOperationException e) {
                    AppLogger.getInstance().warn("JsBridge", name + " failed: " + e);
                }
            });
        }
    }
}
