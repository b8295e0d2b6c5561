/*
 * Groups string constants into two nested classes so that callers share one spelling for each
 * reported identifier and each parameter name. PayKeys values are keys in event parameter maps,
 * and PayTracker writes five of them into every map it enriches. Only the string values reach
 * whatever consumes them: renaming a field is harmless, but editing a value changes what gets
 * reported.
 */
package com.kf.universal.base.constants;

public class ParamKeys {

    /**
     * Many values share a stem, one ending in _sw and others in _ck, for example
     * kf_bubble_prePay_sw with kf_bubble_prePay_agree_ck and kf_bubble_prePay_ok_ck. If one of
     * them is edited, keep the stems matching.
     */
    public static class SwitchKeys {
        public static final String goodsIconCheck = "kf_pay_goods_icon_ck";
        public static final String pageBillCheck = "kf_pay_page_bill_ck";// 账单明细点击
        public static final String pageBillRefundCheck = "kf_pay_page_bill_refund_ck";// 账单退款明细点击


        public static final String cashierSwitch = "fin_pay_xzyf_cashier_sw";
        public static final String cashierContractSwitch = "fin_pay_xzyf_cashier_contract_sw";
        public static final String cashierContractCheck = "fin_pay_xzyf_cashier_contract_ck";
        public static final String cashierPolicySelectboxCheck = "fin_pay_xzyf_cashier_policy_selectbox_ck";
        public static final String feeWarningCheck = "kf_pay_feewarning_ck";
        public static final String feeWarningSwitch = "kf_pay_feeWarning_sw";


        public static final String bubblePrePaySwitch = "kf_bubble_prePay_sw";
        public static final String bubblePrePayAgreeCheck = "kf_bubble_prePay_agree_ck";
        public static final String bubblePrePayOkCheck = "kf_bubble_prePay_ok_ck";
        public static final String bubblePrePayItemCheck = "kf_bubble_prePay_item_ck";

        public static final String bubblePayWaySwitch = "kf_bubble_payWay_sw";
        public static final String bubblePayWayOkCheck = "kf_bubble_payWay_ok_ck";
        public static final String bubblePayWayItemCheck = "kf_bubble_payWay_item_ck";


        public static final String economicCardSwitch = "kf_pay_economic_card_sw";
        public static final String economicCardButtonCheck = "kf_pay_economic_card_button_ck";
        public static final String payWayCheck = "kf_pay_payWay_ck";
        public static final String billSwitch = "kf_pay_bill_sw";
        public static final String goodsTagSwitch = "kf_pay_goods_tag_sw";
        public static final String defaultChannel = "kf_pay_default_channel";
        public static final String payItCheck = "kf_pay_payIt_ck";
        public static final String payItSuccessSwitch = "kf_pay_payIt_success_sw";


        public static final String prePayMonthPaySwitch = "kf_bubble_prePay_monthPay_sw"; //月度扣款

        public static final String endPriceExplainSwitch = "kf_end_price_explain_sw";
        public static final String endPriceExplainCheck = "kf_end_price_explain_ck";
        public static final String endPriceQuestionsSwitch = "kf_end_price_questions_sw";
        public static final String endPriceQuestionsCheck = "kf_end_price_questions_ck";
    }

    /**
     * Keys for the map passed to PayTracker.trackEvent. Whenever pay params are held, businessId,
     * orderId, orderStatus, carlevel and source are overwritten there, so a caller's own value
     * under those keys is lost.
     */
    public static class PayKeys {
        public static final String cashShowStatus = "cash_show_status";
        public static final String billStatus = "bill_status";
        public static final String orderStatus = "order_status";
        public static final String skuId = "sku_id";
        public static final String type = "type";
        public static final String detailId = "detail_id";
        public static final String page = "page";
        public static final String contractName = "contract_name"; //产品协议名称

        public static final String scene = "scene";
        /**
         * PayTracker sends 1 here for prepay orders instead of params.source.
         */
        public static final String source = "source";
        public static final String orderId = "order_id";
        public static final String businessId = "business_id";

        public static final String skuType = "sku_type";
        public static final String carlevel = "carlevel";

        public static final String defaultCheckbox = "default_checkbox";

        public static final String authorizationStatus = "authorization_status";
        public static final String realnameStatus = "realname_status"; // 是否认证
        public static final String realnameName = "realname_name"; // 实名名称
        public static final String feeTipType = "fee_tip_type";
        public static final String status = "status";
        public static final String payType = "pay_type";
        public static final String payChannel = "pay_channel"; // 支付渠道
        public static final String payModel = "pay_model"; // 支付模式
        public static final String title = "title"; // 埋点需求上报title字段
    }
}
