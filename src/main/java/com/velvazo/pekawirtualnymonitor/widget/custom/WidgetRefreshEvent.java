/*
 * Bus event asking widget widgetId's list factory to reload; -1 matches none.
 */
package com.velvazo.pekawirtualnymonitor.widget.custom;

public class WidgetRefreshEvent {
    public int widgetId = -1;

    public WidgetRefreshEvent setWidgetId(int widgetId) {
        this.widgetId = widgetId;
        return this;
    }
}
