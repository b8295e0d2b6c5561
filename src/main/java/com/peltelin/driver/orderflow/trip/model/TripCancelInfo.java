/*
 * Gson model with a public reason and a private control that is read through getControl; Gson
 * leaves either null when its key is missing.
 */
package com.peltelin.driver.orderflow.trip.model;

import com.google.gson.annotations.SerializedName;

/**
 * Why an order was cancelled, and the control the cancel page shows (its title).
 */
public class TripCancelInfo {
    @SerializedName("reason")
    public String reason;

    @SerializedName("control")
    private Control control;

    public Control getControl() {
        return control;
    }

    @Override
    public String toString() {
        // The text is built from the fields directly, so null values print as null.
        return "TripCancelInfo{reason=" + reason + ", control=" + control + "}";
    }

    /**
     * Nested model whose only field maps the JSON key title.
     */
    public static class Control {
        @SerializedName("title")
        public String controlTitle;

        @Override
        public String toString() {
            return "Control{title=" + controlTitle + "}";
        }
    }
}
