/*
 * Gson target whose "success" object becomes a LinesDirectionResponseBody, which in turn carries
 * the list of line directions.
 */
package com.velvazo.pekawirtualnymonitor.common.rest.lines;

import com.google.gson.annotations.SerializedName;

public class LinesDirectionResponse {

    @SerializedName("success")
    LinesDirectionResponseBody body;

    public LinesDirectionResponseBody getBody() {
        return body;
    }

    public void setBody(LinesDirectionResponseBody body) {
        this.body = body;
    }
}
