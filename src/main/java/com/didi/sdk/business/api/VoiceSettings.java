/*
 * Reads the voice flag from a private preferences file on every call. It defaults to true when the
 * flag has never been written.
 */
package com.didi.sdk.business.api;

import android.content.Context;

/**
 * The driver's voice-broadcast setting, on unless turned off.
 */
public final class VoiceSettings {
    private static final VoiceSettings INSTANCE = new VoiceSettings();

    public static VoiceSettings getInstance() {
        return INSTANCE;
    }

    public boolean isVoiceEnabled() {
        // The file name and key must match wherever the flag is written, or the default true
        // always wins.
        return CoreSdkInitializer.getInstance().getApplication()
                .getSharedPreferences("voice_settings", Context.MODE_PRIVATE)
                .getBoolean("voice_enabled", true);
    }
}
