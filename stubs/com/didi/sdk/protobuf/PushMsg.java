/* Stand-in for the push protocol's generated Wire 1.x message of an app push: its push id. */
package com.didi.sdk.protobuf;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PushMsg extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long p_id;

    public PushMsg(Long p_id) {
        this.p_id = p_id;
    }

    private PushMsg(Builder builder) {
        this(builder.p_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PushMsg && equals(p_id, ((PushMsg) other).p_id);
    }

    @Override
    public int hashCode() {
        return p_id != null ? p_id.hashCode() : 0;
    }

    /**
     * Unlike builders generated by Wire 1.x, this one has no constructor that copies the fields of
     * an existing PushMsg.
     */
    public static final class Builder extends Message.Builder<PushMsg> {
        public Long p_id;

        public Builder() {
        }

        public Builder p_id(Long p_id) {
            this.p_id = p_id;
            return this;
        }

        @Override
        public PushMsg build() {
            return new PushMsg(this);
        }
    }
}
