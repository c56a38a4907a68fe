/*
 * Holds a departure's title, subtitle and departure time. The setters return the same instance so
 * calls can be chained, and only the title and subtitle have getters.
 */
package com.velvazo.pekawirtualnymonitor.widget;

import org.joda.time.DateTime;

public class DepartureInfo {
    String title;
    String subtitle;

    DateTime departureTime;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public DepartureInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public DepartureInfo setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public DepartureInfo setDepartureTime(DateTime departureTime) {
        this.departureTime = departureTime;
        return this;
    }
}
