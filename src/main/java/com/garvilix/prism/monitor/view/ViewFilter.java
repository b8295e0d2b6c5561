package com.garvilix.prism.monitor.view;

import android.view.View;

/**
 * View过滤
 *
 */
public interface ViewFilter {

    /**
     * 是否监控该View
     */
    boolean shouldMonitor(View view);

    /**
     * 获取View Tag
     */
    String getViewTag(View view);

    /**
     * 获取 View id
     */
    String getViewId(View view);
}
