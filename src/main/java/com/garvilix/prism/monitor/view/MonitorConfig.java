/*
 * Group-scoped typed parameter lookup with a caller-supplied default, plus a per-group allow
 * check.
 */
package com.garvilix.prism.monitor.view;

/**
 * 监控配置
 *
 */
public interface MonitorConfig {

    <T> T getParams(String paramKey, String group, T           def);
    boolean allow(String group);
}
