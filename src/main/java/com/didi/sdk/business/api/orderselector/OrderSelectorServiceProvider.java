/*
 * Declares the order-selector contract that implementations register as service providers. It also
 * holds Gson-mapped models for the selector tabs, the selector config and the diversion banner.
 * CyborgDiversionInfo converts the server's refresh interval to milliseconds using
 * MIN_REFRESH_SECONDS and DEFAULT_REFRESH_MS.
 */
package com.didi.sdk.business.api.orderselector;

import android.content.Context;

import com.didi.sdk.business.api.SelectorDiversion;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@ServiceProvider
public interface OrderSelectorServiceProvider {

    /**
     * Units differ: MIN_REFRESH_SECONDS is in seconds, while the other three constants are in
     * milliseconds. For example, DEFAULT_REFRESH_MS is 180000, which is three minutes.
     */
    long MIN_REFRESH_SECONDS = 10;
    long DEFAULT_REFRESH_MS = 3 * 60 * 1000;
    long ONE_MINUTE_MS = 60 * 1000;
    long POLL_INTERVAL_MS = 1000;

    void show(int tabIndex, Context context, String originName, String destName, String originId, String destId);

    /**
     * 获取导流配置，可能返回null
     */
    SelectorDiversion.Config getDiversion();

    /**
     * Two tabs are equal when their type matches and their names are either both null or equal.
     * hashCode combines the same two fields, so equal tabs produce equal hashes.
     */
    class OrderSelectorTab {

        @SerializedName(value = "type")
        public int type = 0;

        @SerializedName(value = "name")
        public String name;


        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof OrderSelectorTab)) {
                return false;
            }

            OrderSelectorTab that = (OrderSelectorTab) o;

            if (type != that.type) {
                return false;
            }
            return name != null ? name.equals(that.name) : that.name == null;

        }

        @Override
        public int hashCode() {
            int result = type;
            result = 31 * result + (name != null ? name.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "OrderSelectorTab{"
                    + "type=" + type
                    + ", name='" + name + '\'' + '}';
        }
    }


    /**
     * imageUrl is read from the choose_order_diversion_url key. tabs stays null when the key is
     * absent from the JSON.
     */
    class OrderSelectorConfig {
        @SerializedName(value = "choose_order_diversion_url")
        public String imageUrl;

        @SerializedName(value = "tabs")
        public List<OrderSelectorTab> tabs;
    }

    class CyborgDiversionInfo implements Serializable {
        /**
         * 说明文案
         */
        @SerializedName(value = "text")
        public String text;

        /**
         * 左侧图片
         */
        @SerializedName(value = "icon_url")
        public String iconUrl;

        /**
         * 右侧箭头图片
         */
        @SerializedName(value = "arrows_icon_url")
        public String arrowsIconUrl;

        /**
         * 背景开始渐变色
         */
        @SerializedName(value = "bg_start_color")
        public String bgStartColor;

        /**
         * 背景结束渐变色
         */
        @SerializedName(value = "bg_end_color")
        public String bgEndColor;

        /**
         * 刷新时间间隔（秒）
         */
        @SerializedName(value = "time_interval")
        public long refreshIntervalInSeconds;

        /**
         * Intervals below 10 seconds fall back to three minutes. This includes 0, which Gson
         * leaves when time_interval is missing. For example, 30 gives 30000 and 5 gives 180000.
         */
        public long getRefreshIntervalMillis() {
            if (refreshIntervalInSeconds >= MIN_REFRESH_SECONDS) {
                return refreshIntervalInSeconds * 1000; // s -> ms
            } else {
                return DEFAULT_REFRESH_MS;
            }
        }
    }
}
