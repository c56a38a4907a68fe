package com.velvazo.pekawirtualnymonitor.common.rest.lines;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The getLines reply: "success" holds the matching lines.
 */
public class LinesListResponse {

    @SerializedName("success")
    List<Line> lines;

    public List<Line> getLines() {
        return lines;
    }
}
