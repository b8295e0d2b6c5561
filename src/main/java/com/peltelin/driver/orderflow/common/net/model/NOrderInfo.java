/*
 * Gson model of an order: passenger id, order id and status, pickup and destination addresses, POI
 * ids and coordinates, cancel and tag info, plus local data that is not bound to a JSON key. Two
 * orders are equal when their order ids are equal. Helper methods classify mStatus: 5, 7, 11 and
 * 12 are terminal, 4 is serving, and getBizState passes 1, 2 and 4 through and maps every other
 * status to 1025.
 */
package com.peltelin.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.model.CancelOrderInfo;
import com.peltelin.driver.model.TagInfo;
import com.peltelin.driver.orderflow.ordercontrol.state.core.OrderControlCallback;

import java.io.Serializable;

public class NOrderInfo implements OrderControlCallback, Serializable
{
    @SerializedName("passenger_id")
    public long passenger_id;
    @SerializedName("order_id")
    public String mOrderId;
    @SerializedName("order_status")
    public int mStatus;
    @SerializedName("passenger_nickname")
    public String mNickName;
    @SerializedName("from_addr")
    public String mFromAddr;
    @SerializedName("from_poi_id")
    public String mFromPoiId;
    @SerializedName("from_lng")
    public double mFromLng;
    @SerializedName("from_lat")
    public double mFromLat;
    @SerializedName("to_addr")
    public String mToAddr;
    @SerializedName("to_poi_id")
    public String mToPoiId;
    @SerializedName("to_lng")
    public double mToLng;
    @SerializedName("to_lat")
    public double mToLat;

    @SerializedName("cancel_order_info")
    public CancelOrderInfo cancelOrderInfo;
    @SerializedName("tag_info")
    public TagInfo tagInfo;

    /**
     * Created with the object, so local end time and extra data can be set without a null check.
     */
    public LocalOrderData mLocalOrderData = new LocalOrderData();



    public boolean isTerminal() {
        return isTerminalStatus(mStatus);
    }

    @Deprecated
    public boolean canProceed() {
        boolean proceed = true;
        // Only statuses 11 and 12 block; every other value, including 5 and 7, returns true.
        switch (mStatus) {
            case 11:
            case 12:
                proceed = false;
                break;
            default:
                break;
        }
        return proceed;
    }

    /**
     * 比较接口
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        boolean isSame = false;
        if (obj instanceof NOrderInfo) {
            NOrderInfo otherOrderInfo = (NOrderInfo) obj;
            // The reference check covers two null ids, so two orders without ids are equal;
            // otherwise String.equals compares the ids.
            isSame = otherOrderInfo.mOrderId == mOrderId
                    || (mOrderId != null && mOrderId.equals(otherOrderInfo.mOrderId));
        }

        return isSame;
    }

    /**
     * 比较接口
     */
    @Override
    public int hashCode() {
        // Hash depends only on the order id, to stay consistent with equals; a null id gives 0.
        int hash = 0;
        if (mOrderId != null) {
            hash += mOrderId.hashCode();
        }

        return hash;
    }

    /**
     * 获取司机端状态
     */
    @Override
    public int getBizState() {
        int state;
        // Example: status 3 is not listed, so it gives 1025; status 4 gives 4.
        switch (mStatus) {
            case 1:
                state = 1;
                break;
            case 2:
                state = 2;
                break;
            case 4:
                state = 4;
                break;
            default:
                state = 1025;
                break;
        }

        return state;
    }

    public boolean isServing() {
        return mStatus == 4;
    }

    /**
     * Static so a raw status, such as one read from a broadcast, can be checked without an order
     * object.
     */
    public static boolean isTerminalStatus(int orderStatus) {
        boolean terminal;

        switch (orderStatus) {
            case 5:
            case 7:
            case 11:
            case 12:
                terminal = true;
                break;
            default:
                terminal = false;
                break;
        }

        return terminal;
    }

    public static class LocalOrderData implements Serializable {
        public long mEndTime;
        public String mPlusData;
    }
}
