/*
 * Contract that builds a ViewInfo model from an Android View.
 */
package com.garvilix.prism.monitor.view;

import android.view.View;

import com.garvilix.prism.monitor.model.ViewInfo;

public interface ViewInfoProvider {

    ViewInfo getViewInfo(View view);

}
