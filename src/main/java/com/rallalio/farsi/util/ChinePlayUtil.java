package com.rallalio.farsi.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Reads Chinese text aloud through TextToSpeech. The shared synthesizer is made on first use;
 * text asked for before the engine is ready is read once it is.
 */
public class ChinePlayUtil implements TextToSpeech.OnInitListener {
    public static ChinePlayUtil synthesizer;
    private final TextToSpeech textToSpeech;
    private boolean ready;
    private String pending;

    private ChinePlayUtil(Context context) {
        textToSpeech = new TextToSpeech(context.getApplicationContext(), this);
    }

    public static void speak(Context context, String text) {
        if (synthesizer == null) {
            synthesizer = new ChinePlayUtil(context);
        }
        synthesizer.speak(text);
    }

    private void speak(String text) {
        if (ready) {
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, text);
        } else {
            pending = text;
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setLanguage(Locale.CHINESE);
            ready = true;
            if (pending != null) {
                speak(pending);
            }
        }
    }

    public void release() {
        textToSpeech.shutdown();
        synthesizer = null;
    }
}
