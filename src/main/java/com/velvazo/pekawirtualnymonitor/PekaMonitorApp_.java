/*
 * Stores itself in a static field, runs an empty strict-mode hook, then runs the base onCreate.
 */
package com.velvazo.pekawirtualnymonitor;

public final class PekaMonitorApp_ extends PekaMonitorBaseApplication {

    private static PekaMonitorBaseApplication app;

    @Override
    public void onCreate() {
        app = this;
        enableStrictMode();
        super.onCreate();
    }

    private void enableStrictMode() {
    }

}
