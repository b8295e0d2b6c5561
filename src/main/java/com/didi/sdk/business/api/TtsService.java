/*
 * Sends text to the shared VoicePlayer to be spoken.
 */
package com.didi.sdk.business.api;

/**
 * Speaks texts to the driver.
 */
public final class TtsService {
    private static final TtsService INSTANCE = new TtsService();

    public static TtsService getInstance() {
        return INSTANCE;
    }

    public void speak(String text, int priority) {
        // Texts queue behind one another in the order they are called.
        VoicePlayer.getInstance().speak(text);
    }
}
