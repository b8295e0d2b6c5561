/*
 * An immutable Wire message with four fields, made through its Builder. The constructor copies the
 * builder's fields and hands the builder to Message.setBuilder. equals and hashCode both cover
 * exactly the four fields.
 */
package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The push of an order's fee so far (Wire 1.x): order id, time, fee details and total.
 */
public final class OrderRealtimeFeeReqV2 extends Message {
    /**
     * This is the value to assume when timestamp is null; the constructor does not fill it in.
     */
    public static final Integer DEFAULT_TIMESTAMP = 0;

    /**
     * Tags 1 to 4 identify the fields on the wire, so changing a tag breaks compatibility with
     * messages encoded under the old one.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String oid;
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer timestamp;
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String plutus_data;
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String total_fee;

    private OrderRealtimeFeeReqV2(Builder builder) {
        this.oid = builder.oid;
        this.timestamp = builder.timestamp;
        this.plutus_data = builder.plutus_data;
        this.total_fee = builder.total_fee;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // instanceof also rejects null, so equals(null) is false.
        if (!(other instanceof OrderRealtimeFeeReqV2)) {
            return false;
        }
        OrderRealtimeFeeReqV2 o = (OrderRealtimeFeeReqV2) other;
        // Each field pair is compared with Message's two-argument equals.
        return equals(oid, o.oid) && equals(timestamp, o.timestamp) && equals(plutus_data, o.plutus_data)
                && equals(total_fee, o.total_fee);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal messages get equal hashes.
        return java.util.Objects.hash(oid, timestamp, plutus_data, total_fee);
    }

    public static final class Builder extends Message.Builder<OrderRealtimeFeeReqV2> {
        /**
         * The fields are public and each setter returns this, so a message can be built as new
         * Builder().oid(...).total_fee(...).build().
         */
        public String oid;
        public Integer timestamp;
        public String plutus_data;
        public String total_fee;

        public Builder oid(String oid) {
            this.oid = oid;
            return this;
        }

        public Builder timestamp(Integer timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder plutus_data(String plutusData) {
            this.plutus_data = plutusData;
            return this;
        }

        public Builder total_fee(String totalFee) {
            this.total_fee = totalFee;
            return this;
        }

        @Override
        public OrderRealtimeFeeReqV2 build() {
            return new OrderRealtimeFeeReqV2(this);
        }
    }
}
