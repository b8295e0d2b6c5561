/*
 * Collects string keys, as interface constants, that name configuration entries and toggles; the
 * literal value is what gets looked up, so its exact spelling and case must not change.
 */
package com.peltelin.driver;

public interface DriverConfigKeys {

    String audioPlayTimeoutParam = "DComponet_Audio_play_timeout_param";//播报超时的阈值
    String idcDegradeToggle = "driver_idcDegrade_toggle";//是否开启idc降级
    String uploadLocationMaxNumber = "driver_upload_location_max_number";//上传定位的最大数量
    String timeSpeedParam = "timeSpeedParam";
    String apiLog = "api_log";//接口日志
    String updateCityIdConfig = "driver_update_city_id_config";
    String timeInterval = "time_interval";
    String dbWalModeToggle = "driver_db_wal_mode_toggle";
    String preferencesOptimization = "driver_preferences_optimization";//preferences优化
    String daemonToggle = "driver_daemon_toggle";//守护进程开关
}
