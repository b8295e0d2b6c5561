package com.didi.sdk.business.api;

import android.speech.tts.TextToSpeech;

/**
 * Speaks through the platform's text-to-speech once it is ready; earlier texts are dropped.
 */
public final class VoicePlayer {
    private static final VoicePlayer INSTANCE = new VoicePlayer();
    private TextToSpeech tts;
    private boolean ready;

    public static VoicePlayer getInstance() {
        return INSTANCE;
    }

    public synchronized void speak(String text) {
        if (tts == null) {
            tts = new TextToSpeech(CoreSdkInitializer.getInstance().getApplication(),
                    status -> ready = status == TextToSpeech.SUCCESS);
        }
        if (ready) {
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(text.hashCode()));
        }
    }
}
