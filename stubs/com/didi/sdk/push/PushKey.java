/* Stand-in for the push SDK's listener key: a PushReceiveListener that is a PushKey receives only
 * the pushes whose key (the message type) it generates. */
package com.didi.sdk.push;

public interface PushKey {

    long generateKey();

    final class Creator {
        private Creator() {
        }

        public static PushKey createPushMsgKey(int msgType) {
            return () -> msgType;
        }
    }
}
