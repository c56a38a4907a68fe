/*
 * Checks under Robolectric that the application built from the manifest is PekaMonitorApp_ and
 * that, once it has started, its static context and event bus are set.
 */
package com.velvazo.pekawirtualnymonitor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void startsTheApplicationTheManifestNames() {
        Application application = RuntimeEnvironment.getApplication();

        assertTrue(application instanceof PekaMonitorApp_);
        // assertSame, so the static context must be the very base context object, not merely an
        // equal one.
        assertSame(application.getBaseContext(), PekaMonitorBaseApplication.getAppContext());
        assertNotNull(PekaMonitorBaseApplication.getEventBus());
    }
}
