package com.velvazo.pekawirtualnymonitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Rule
    public StandInServer server = StandInServer.at("12:00");

    /**
     * JUnit makes a new test instance for each test, and Robolectric a new application, so each
     * test reads its own.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tickingReadAloudMakesTheDeparturesScreenSpeakTheFirstTwoDepartures() {
        AboutActivity_ about = Robolectric.buildActivity(AboutActivity_.class, AboutActivity_.intent(app).get()).setup().get();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.activity_main_version_number_tv)).getText().toString());

        // The box starts unticked, as the second test asserts, so one click ticks it.
        about.findViewById(R.id.activity_about_vision_impaired_checkbox).performClick();
        // Registered before the departures screen is built, so the shadow engine reports Polish as
        // available when asked.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("pl"));
        ActivityController<DepartureActivity_> departures = openDepartures();
        // Waits for a TextToSpeech instance, which need not exist yet when the list has rows.
        StandInServer.await(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        // the speech engine reports that it is ready
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        assertEquals("Pojazd 16 odjedzie za 4 minuty. Następnie Pojazd 5 odjedzie za 4 minuty. ",
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        // Finishes the departures screen through pause, stop and destroy, in the order a real
        // finish takes.
        departures.pause().stop().destroy();
    }

    @Test
    public void withReadAloudUntickedTheDeparturesAreNotSpoken() {
        AboutActivity_ about = Robolectric.buildActivity(AboutActivity_.class, AboutActivity_.intent(app).get()).setup().get();
        assertTrue(!((CheckBox) about.findViewById(R.id.activity_about_vision_impaired_checkbox)).isChecked());

        ActivityController<DepartureActivity_> departures = openDepartures();

        // No speech engine is created at all, not merely one that stays silent.
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
        departures.pause().stop().destroy();
    }

    @Test
    public void theStoreAndFacebookLinksOpenTheirPages() {
        AboutActivity_ about = Robolectric.buildActivity(AboutActivity_.class, AboutActivity_.intent(app).get()).setup().get();

        about.findViewById(R.id.rate_on_google_play_tv).performClick();
        // getNextStartedActivity removes the recorded intent, so the next call returns the one
        // started by the second click.
        Intent market = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.velvazo.pekawirtualnymonitor", market.getDataString());

        about.findViewById(R.id.visit_facebook_profile_tv).performClick();
        Intent facebook = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        // Only the scheme of the profile link is checked, not its full address.
        assertEquals("https", facebook.getData().getScheme());
    }

    /**
     * Opens bollard RKAP71 and waits until its list has rows; the caller must finish the returned
     * controller.
     */
    private ActivityController<DepartureActivity_> openDepartures() {
        ActivityController<DepartureActivity_> departures = DepartureActivityTest.open("RKAP71", "Rondo Kaponiera");
        final ListView list = (ListView) departures.get().findViewById(R.id.activity_departure_list_view);
        StandInServer.await(() -> list.getAdapter().getCount() > 0);
        return departures;
    }
}
