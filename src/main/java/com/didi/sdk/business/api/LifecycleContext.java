/*
 * Gives lifecycle callbacks a Context without exposing the rest of the host.
 */
package com.didi.sdk.business.api;

import android.content.Context;

public interface LifecycleContext {
    Context getContext();
}
