/*
 * Wraps one DMC message, built either from a UnifyReq or from a bare JSONObject. The UnifyReq path
 * copies each header field and parses msg_body. The JSONObject path has no header, so it fills in
 * defaults and parses the whole object as the body. Both paths use Gson to turn the body into the
 * type resolved from the DmcMessageType's type argument T.
 */
package com.didi.sdk.business.api.dmc.message;

import com.didi.sdk.business.api.dmc.DmcMessageType;
import com.didi.sdk.foundation.protobuf.UnifyReq;
import com.didichuxing.foundation.util.TypeResolver;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONObject;

/**
 * DMC消息体
 * 字段取自{@linkplain UnifyReq}
 *
 * @param <T> the type parameter
 */
public final class DmcMessage<T> {

    private static final String LOG_TAG = "DmcMsg -> ";

    public Integer id;
    /**
     * 消息ID
     */
    public String msgId;
    /**
     * 消息类型
     */
    public String msgType;
    /**
     * 业务线
     */
    public Integer businessId;
    /**
     * 消息过期时间
     */
    public Integer expireTime;
    /**
     * 优先级
     */
    public String level;
    public String media;
    /**
     * body
     */
    public T body;

    /**
     * Header fields are copied from source unchanged. If msg_body does not fit the resolved type,
     * Gson throws JsonParseException, so no object is built.
     */
    public DmcMessage(UnifyReq source, DmcMessageType<T> type) throws JsonParseException {
        this.id = source.id;
        this.msgId = source.msg_id;
        this.msgType = source.msg_type;
        this.businessId = source.business_id;
        this.expireTime = source.expire_time;
        this.level = source.level;
        this.media = source.media;
        this.body = new Gson().fromJson(source.msg_body, TypeResolver.resolveType(type));
    }

    /**
     * There is no header here. Id, business id and expiry take the UnifyReq defaults, and the
     * string fields are set to empty. The JSON object is serialized back to text and parsed as the
     * body.
     */
    public DmcMessage(JSONObject jsonMsg, DmcMessageType<T> type) throws JsonParseException {
        this.id = UnifyReq.DEFAULT_ID;
        this.msgId = "";
        this.msgType = "";
        this.businessId = UnifyReq.DEFAULT_BUSINESS_ID;
        this.expireTime = UnifyReq.DEFAULT_EXPIRE_TIME;
        this.level = "";
        this.media = "";
        this.body = new Gson().fromJson(jsonMsg.toString(), TypeResolver.resolveType(type));
    }

    /**
     * Error code constants are held as int members of an annotation type, and each constant's name
     * repeats its own value.
     */
    public @interface DmcErrorCode {
        int CODE_10061 = 10061;
        int CODE_10011 = 10011;
        int CODE_90001 = 90001;
        int CODE_90000 = 90000;
        int CODE_10034 = 10034;
        int CODE_16000 = 16000;
        int CODE_15000 = 15000;
    }
}
