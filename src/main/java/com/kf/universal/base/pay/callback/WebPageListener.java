/*
 * Single-method callback that receives a WebPage, so a lambda can implement it.
 */
package com.kf.universal.base.pay.callback;

import com.kf.universal.base.web.WebPage;

public interface WebPageListener {

    void onWebPageReady(WebPage webPage);
}
