/*
 * Static entry that hands out one shared DriverApi, which forwards speech to VoicePlayer and exit
 * requests to ProcessExitReceiver.
 */
package com.didi.sdk.business.api;

/**
 * Entry to the driver-side API.
 */
public final class Drivers {
    private static final DriverApi API = new DriverApi();

    private Drivers() {
    }

    public static DriverApi driverApi() {
        return API;
    }

    public static final class DriverApi {
        public void speak(String text, int priority) {
            VoicePlayer.getInstance().speak(text);
        }

        /** Tells the app's lifecycle listeners that the process is about to exit. */
        public void requestExitApp() {
            // Uses CoreSdkInitializer's application, so CoreSdkInitializer.init must have run.
            com.peltelin.driver.sdk.ProcessExitReceiver.sendProcessExitBroadcast(
                    CoreSdkInitializer.getInstance().getApplication());
        }
    }
}
