/*
 * Runs when a TextToSpeech engine created by readAloud calls back, and works on that engine
 * through activity.tts.
 */
package com.velvazo.pekawirtualnymonitor.activity;

import android.speech.tts.TextToSpeech;

import java.util.List;
import java.util.Locale;

class TtsInitListener implements TextToSpeech.OnInitListener {
    final DepartureActivity activity;
    final List departures;

    TtsInitListener(DepartureActivity activity, List departures) {
        this.activity = activity;
        this.departures = departures;
    }

    @Override
    public void onInit(int status) {
        // If Polish voice data is missing, the install screen opens and nothing is spoken.
        // Otherwise speech is set to Polish at 0.9 of the normal rate and the departures are read.
        if (activity.tts.isLanguageAvailable(new Locale("pl")) == TextToSpeech.LANG_MISSING_DATA) {
            activity.openTtsInstall();
        } else {
            activity.tts.setLanguage(new Locale("pl"));
            activity.tts.setSpeechRate(0.9f);
            activity.speakDepartures(departures);
        }

    }
}
