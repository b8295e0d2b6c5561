/*
 * Gson model for the home menu payload. It plugs IndexMenuData into HomeResponse as the type of
 * its data. The payload carries lists of metric items, banners and quick links plus the driver's
 * registration info. The toString methods serve logging and print null for absent lists.
 */
package com.peltelin.driver.nmodel;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.home.model.HomeResponse;

import java.util.ArrayList;

public class NIndexMenuResponse extends HomeResponse<NIndexMenuResponse.IndexMenuData> {

    public static class IndexMenuData {
        @SerializedName("data_info")
        public ArrayList<DataItem> dataInfo;
        @SerializedName("banner_info")
        public ArrayList<Banner> bannerInfo;
        @SerializedName("quick_links")
        public ArrayList<QuickLink> quickLinks;
        @SerializedName("driver_info")
        public DriverInfo driverInfo;

        /**
         * One displayed metric, with value and unit kept as separate strings and url as the target
         * on tap.
         */
        public static class DataItem {
            @SerializedName("title")
            public String title;
            @SerializedName("value")
            public String value;
            @SerializedName("unit")
            public String unit;
            @SerializedName("url")
            public String url;

            @Override
            public String toString() {
                return "Item{title='" + this.title + '\'' + ", value='" + this.value + '\'' + ", unit='" + this.unit + '\'' + ", url='" + this.url + '\'' + '}';
            }
        }

        public static class Banner {
            @SerializedName("img_url")
            public String imgUrl;
            @SerializedName("click_url")
            public String clickUrl;

            @Override
            public String toString() {
                return "Banner{imgUrl='" + this.imgUrl + '\'' + ", clickUrl='" + this.clickUrl + '\'' + '}';
            }
        }

        public static class QuickLink {
            @SerializedName("image_url")
            public String imageUrl;
            @SerializedName("jump_type")
            public int jumpType;
            @SerializedName("jump_url")
            public String jumpUrl;
            @SerializedName("content")
            public String content;

            @Override
            public String toString() {
                // jumpType is not part of this string.
                return "Item{imageUrl='" + this.imageUrl + '\'' + ", jumpUrl='" + this.jumpUrl + '\'' + ", content='" + this.content + '\'' + '}';
            }
        }

        public static class DriverInfo {
            @SerializedName("title_img_url")
            public String titleImgUrl;
            /**
             * These ints stay 0 when the keys are missing, so 0 cannot be told apart from absent.
             */
            @SerializedName("reg_status")
            public int regStatus;
            @SerializedName("biz_status")
            public int bizStatus;
            @SerializedName("reg_url")
            public String regUrl;

            @Override
            public @NonNull String toString() {
                return "DriverInfo{titleImgUrl='" + titleImgUrl + '\'' + ", regStatus=" + regStatus + ", bizStatus=" + bizStatus + ", regUrl='" + regUrl + '\'' + '}';
            }
        }

        @Override
        public String toString() {
            // quickLinks is not included here, so logged output omits the quick links.
            return "Data{" + "dataInfo=" + this.dataInfo + ", bannerInfo=" + this.bannerInfo + ", driverInfo=" + this.driverInfo + '}';
        }
    }

    @Override
    public String toString() {
        // data is the field inherited from HomeResponse, typed as IndexMenuData by the generic
        // argument.
        return "NIndexMenuResponse{data=" + this.data + '}';
    }
}
