/*
 * Holds the app's shared constants: string keys, hosts, message codes, intent-style parameter
 * names and small default numbers. Fields initialized with literals are compile-time constants, so
 * callers compile their values in, and changing one means recompiling every class that uses it.
 * The base URLs and the two hosts are different: each is computed by passing a path to
 * RequestEnvService.getInstance().getUrl when the interface is first initialized, and the final
 * field then keeps that result.
 */
package com.peltelin.driver.util;

import com.didi.sdk.business.api.RequestEnvService;

/**
 * Keys, hosts, URLs and message codes shared across the driver app.
 */
public interface AppConstants {

    /**
     * These strings are lookup keys for stored values, not addresses; the actual endpoint values
     * are the getUrl-derived fields further down.
     */
    String apiUrl = "api_url";
    String standardServiceUrl = "serv_standard_url";
    String feeDetailUrl = "fee_detail_url";
    String apiV2Url = "api_v2_url";
    String apiV2OtherUrl = "api_v2_other_url";
    String passportUrl = "passport_url";
    String pushIp = "push_ip";
    /**
     * This host is a plain literal and is not passed through getUrl, unlike the epassport and pay
     * hosts.
     */
    String pushHost = "dpush.ridesaas.example";
    String pushPort = "push_port";

    /**
     * Interface fields are implicitly static final, so getUrl runs only once, at first access to
     * the interface. A later change to the request environment will not alter these base URLs.
     */
    String driverApiBase = RequestEnvService.getInstance().getUrl("api.ridesaas.example/biz-api/v1/driver/");
    String hermesApiBase = RequestEnvService.getInstance().getUrl("api.ridesaas.example/biz-api/v1/hermes/");
    String bizApiBase = RequestEnvService.getInstance().getUrl("api.ridesaas.example/biz-api/v1/");
    String otherApiBase = RequestEnvService.getInstance().getUrl("api.ridesaas.example/biz-api/v2/other/");
    String pushToken = "push_token";
    String epassportHost = RequestEnvService.getInstance().getUrl("epassport.ridesaas.example");
    String payHost = RequestEnvService.getInstance().getUrl("pay.ridesaas.example");
    String pullType = "pull_type";
    String msgExtraProtobufBytes = "msg_extra_protobuf_bytes";

    int socketPort = 25443;
    int codeA = 258;
    int codeB = 313;
    int codeG = 283;
    int codeH = 312;
    int codeI = 280;
    int codeJ = 276;
    int codeK = 450;
    int codeL = 260;
    String showDialogCard = "show_dialog_card";
    String runningOrderResultParam = "param_running_order_result";
    String runningOrderResultAction = "action_running_order_result";
    String collectInfoParam = "param_collect_info";
    String payTypeTextParams = "params_pay_type_txt";


    String msgParams = "params_msg";
    String oidParams = "params_oid";
    String oidsParams = "params_oids";
    String orderTypeParams = "params_order_type";
    String sceneParams = "params_scene";
    String poiParams = "params_poi";
    String fromLatParams = "params_from_lat";
    String fromLngParams = "params_from_lng";
    String goBackParams = "params_go_back";
    String extraPhone = "extra_phone";
    String newOrderParams = "params_new_order";
    String newOrderGopickParams = "params_gopick_new_order";
    String endChargeResponseParams = "params_end_charge_response";
    String payStatusParams = "params_pay_status";
    String actionGetPayment = "ACTION_GET_PAYMENT";
    String payMessage = "msg_pay";
    String announceActionMsg = "msg_action_announce";
    String ttsParams = "params_tts";

    String prePassportLoginUrl = "https://prepassport.ridetaxi.example/passport/login/";

    String loginUrlQa = "http://passport.qatest.ridegroup.example:80/passport/login/";

    String udacheDevFile = "udache_dev.txt";

    String fallbackIp = "203.0.113.1";
    int pageLimit = 100;

    int retryLimit = 3;

    int minusOne = -1;

    int tenValue = 10;

    int zeroValue = 0;

    int defaultValueOne = 1;
    int defaultFlag = 1;

    String emptyString = "";

}
