/*
 * Speaks text through the activity's current engine, dropping whatever is queued, and returns null
 * as Function<String, Void> requires.
 */
package com.velvazo.pekawirtualnymonitor.activity;

import android.os.Build;
import android.speech.tts.TextToSpeech;

import com.google.common.base.Function;

class TtsSpeaker implements Function<String, Void> {
    final DepartureActivity activity;

    TtsSpeaker(DepartureActivity activity) {
        this.activity = activity;
    }

    @Override
    public Void apply(String text) {
        // API 21 added the overload taking a Bundle and an utterance id; older versions use the
        // three-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        } else {
            activity.tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
        return null;
    }
}
