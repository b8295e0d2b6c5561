/*
 * Gson model of the login reply, carrying the driver's city, name, licence, company, status, car
 * level and product. A lang value appears both at the top level and inside data, as two separate
 * fields.
 */
package com.peltelin.driver.nmodel;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NLoginResponse extends BaseNetResponse implements Serializable {
    @SerializedName("data")
    public LoginData data;
    @SerializedName("lang")
    public String lang;

    public static class LoginData {
        @SerializedName("city")
        public int cityId;
        @SerializedName("city_name")
        public String cityName;
        @SerializedName("name")
        public String name;
        @SerializedName("license_number")
        public String licenseNumber;
        @SerializedName("company")
        public String company;
        @SerializedName("driver_status")
        public int driverStatus;
        /**
         * The JSON key "car_level" is mapped onto the field carType.
         */
        @SerializedName("car_level")
        public String carType;
        @SerializedName("lang")
        public String lang;
        @SerializedName("product_id")
        public String productId;
    }
}
