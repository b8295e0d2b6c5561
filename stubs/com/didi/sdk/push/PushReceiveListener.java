/* Stand-in for the push SDK's receive listener: implementations listed in
 * META-INF/services/com.didi.sdk.push.PushReceiveListener get the pushes PushClient delivers. */
package com.didi.sdk.push;

public interface PushReceiveListener<T> {

    void onReceive(T response);
}
