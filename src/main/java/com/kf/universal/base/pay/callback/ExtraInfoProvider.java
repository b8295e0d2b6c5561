/*
 * Supplies a string map; PayManager stores the registered instance in ExtraInfoHolder.
 */
package com.kf.universal.base.pay.callback;

import java.util.HashMap;

public interface ExtraInfoProvider {

    HashMap<String, String> getExtraInfo();

}
