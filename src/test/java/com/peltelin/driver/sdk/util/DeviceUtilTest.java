/*
 * Robolectric tests of DeviceUtil. The uuid the app returns is 32 lowercase hex characters, and
 * DeviceUtil.getUUID gives the same value. The fingerprint ends with "_" followed by the network
 * operator, and the GPS check follows the location provider's setting.
 */
package com.peltelin.driver.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import com.peltelin.driver.TestApp;
import com.peltelin.driver.sdk.DriverApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {
    @Test
    public void uuidTheAppLoadsStaysTheSameAndTheFingerprintNamesTheOperator() {
        DriverApplication app = TestApp.start(true);
        // The operator is set to "46000", so the fingerprint is expected to end in "_46000".
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("46000");
        String uuid = app.getUuid();
        assertTrue(uuid.matches("[0-9a-f]{32}"));
        assertEquals(uuid, DeviceUtil.getUUID(app));
        assertTrue(DeviceUtil.getDeviceFingerprint(app).endsWith("_46000"));
    }

    @Test
    public void gpsFollowsTheLocationSetting() {
        DriverApplication app = TestApp.start(true);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The provider is switched off and then on, so a fixed answer from isGpsEnabled would fail
        // one of the two asserts.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertFalse(DeviceUtil.isGpsEnabled(app));
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertTrue(DeviceUtil.isGpsEnabled(app));
    }
}
