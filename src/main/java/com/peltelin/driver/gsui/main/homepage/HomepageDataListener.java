/*
 * A single-method callback, so a lambda can implement it; the argument is the whole menu response.
 */
package com.peltelin.driver.gsui.main.homepage;

import com.peltelin.driver.nmodel.NIndexMenuResponse;

/**
 * Hears each home menu delivery.
 */
public interface HomepageDataListener {
    void onDataChanged(NIndexMenuResponse data);
}
