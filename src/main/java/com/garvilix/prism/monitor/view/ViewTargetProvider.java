/*
 * Contract that supplies an array of ViewTarget entries for View property monitoring.
 */
package com.garvilix.prism.monitor.view;

import com.garvilix.prism.monitor.model.ViewTarget;

/**
 * View属性目标获取接口
 */
public interface ViewTargetProvider {

    ViewTarget[] getTargets();

}
