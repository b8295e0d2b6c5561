/*
 * Creates the TextToSpeech engine on the first speak and holds texts until its init callback
 * arrives. Both methods are synchronized on the player, so the waiting list, the ready flag and
 * the engine change under one lock.
 */
package com.didi.sdk.business.api;

import android.speech.tts.TextToSpeech;

/**
 * Speaks through the platform's text-to-speech; texts given before it is ready wait for it.
 */
public final class VoicePlayer {
    private static final VoicePlayer INSTANCE = new VoicePlayer();
    private final java.util.List<String> waiting = new java.util.ArrayList<>();
    private TextToSpeech tts;
    private boolean ready;

    public static VoicePlayer getInstance() {
        return INSTANCE;
    }

    public synchronized void speak(String text) {
        if (tts == null) {
            tts = new TextToSpeech(CoreSdkInitializer.getInstance().getApplication(), this::onInit);
        }
        if (ready) {
            // QUEUE_ADD appends after whatever is speaking. The utterance id is the text's hash,
            // so equal texts share an id.
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(text.hashCode()));
        } else {
            waiting.add(text);
        }
    }

    private synchronized void onInit(int status) {
        // When init fails, ready stays false.
        ready = status == TextToSpeech.SUCCESS;
        if (ready) {
            for (String text : waiting) {
                tts.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(text.hashCode()));
            }
        }
        // The list is cleared in both cases, so no text handed to the engine is sent a second
        // time.
        waiting.clear();
    }
}
