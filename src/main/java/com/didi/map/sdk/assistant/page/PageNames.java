/*
 * Constant page identifiers, with none meaning no page. Most values end in _page, but the two
 * report names and the quick-settings name use a self_ prefix instead.
 */
package com.didi.map.sdk.assistant.page;

public class PageNames {

    public static final String none = "none";

    public static final String mainPage = "main_page";

    public static final String naviPage = "navi_page";
    public static final String naviReportPage = "self_navigation_report";

    public static final String sugPage = "sug_page";
    public static final String recPage = "rec_page";

    public static final String selfDrivingReport = "self_driving_report";
    public static final String selfNavigationQuicksettings = "self_navigation_quicksettings";
}
