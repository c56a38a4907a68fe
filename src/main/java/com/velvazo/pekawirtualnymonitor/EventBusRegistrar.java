/*
 * Subscribes the given application object to the shared Guava event bus.
 */
package com.velvazo.pekawirtualnymonitor;

public class EventBusRegistrar {

    public static void register(final PekaMonitorBaseApplication application) {
        PekaMonitorBaseApplication.getEventBus().register(application);
    }
}
