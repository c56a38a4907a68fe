package com.velvazo.pekawirtualnymonitor.common.rest.bollard;

import android.text.Html;

/**
 * An operator's message; its content is HTML.
 */
public class PekaWarnMessage {

    String content;

    public String getStrippedHtmlContent() {
        return Html.fromHtml(content).toString().trim();
    }
}
