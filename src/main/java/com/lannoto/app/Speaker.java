package com.lannoto.app;

import android.content.Context;
import android.speech.tts.TextToSpeech;

class Speaker {
    private final TextToSpeech engine;

    Speaker(Context context) {
        engine = new TextToSpeech(context, null);
    }

    void speak(String text) {
        // Drop what is still queued: only the newest state matters
        engine.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
    }

    void shutdown() {
        engine.shutdown();
    }
}
