/*
 * Adds feature toggle and text keys on top of DriverConfigKeys by extending it, so one type
 * reaches both sets of constants.
 */
package com.peltelin.driver;

/**
 * 司机端功能开关Key
 */
public interface DriverFeatureKeys extends DriverConfigKeys {

    /**
     * Key literals follow no single pattern: some start with driver_ and some use capitals, so
     * copy each one exactly rather than deriving it from the constant's name.
     */
    String mapBasemapGsQualification = "Map_basemap_GS_Qualification";
    String timeOfEntrySavePowerMode = "time_of_entry_save_power_mode";

    String startTargetActivity = "driver_start_target_activity";
    String recoveryTravel = "driver_recovery_travel";
    String orderServingFinish = "driver_order_serving_finish";
    String audioUploadService = "driver_android_audio_upload_service";//录音上传服务
    String entranceActivity = "driver_entrance_activity";
    String floatViewToggle = "driver_float_view_toggle";//悬浮窗开关
    String h5EntranceUrl = "h5_entrance_url";//H5入口地址
    String nopermissionAlertText = "nopermission_alertText";//无权限提示文案
    String noWriteSdcardPermissionAlertText = "no_write_sdcard_permission_alertText";//无存储写入权限提示文案
    String microphoneNopermissionAlertTextToggle = "driver_microphone_nopermission_alertText_toggle";//无麦克风权限提示开关
    String uploadUrlCheckToggle = "driver_upload_url_check_toggle";
    String gsQualificationTextSimple = "GS_Qualification_Text_simple";
    String dataTextSimple = "Data_Text_simple";
    String checkLocationPermissionToggle = "driver_check_location_permission_toggle";//校验定位权限开关
}
