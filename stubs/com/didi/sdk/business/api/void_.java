/* Stand-in for the obfuscated name of the host-application type, the argument type
 * ProcessExitReceiver casts to; HostApplication extends it. */
package com.didi.sdk.business.api;

public interface void_ {
}
