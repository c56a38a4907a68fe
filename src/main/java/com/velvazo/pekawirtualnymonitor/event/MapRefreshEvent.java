package com.velvazo.pekawirtualnymonitor.event;

/**
 * Posted on the application's event bus; it carries no data.
 */
public class MapRefreshEvent {
}
