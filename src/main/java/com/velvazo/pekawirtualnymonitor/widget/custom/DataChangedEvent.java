/*
 * Bus event naming a widget whose list data changed; widgetId defaults to -1.
 */
package com.velvazo.pekawirtualnymonitor.widget.custom;

public class DataChangedEvent {
    public int widgetId = -1;

    public DataChangedEvent setWidgetId(int widgetId) {
        this.widgetId = widgetId;
        return this;
    }
}
