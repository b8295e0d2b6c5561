package com.ralterix.dfbasesdk.webview;

/**
 * Event asking the web page to refresh.
 */
public class WebRefreshEvent {
}
