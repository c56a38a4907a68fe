/*
 * Gson target for a reply whose "success" value is an array of PekaWarnMessage, exposed as a list
 * through a getter and a setter.
 */
package com.velvazo.pekawirtualnymonitor.common.rest.bollard;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FindMessagesForBollardResponse {

    @SerializedName("success")
    List<PekaWarnMessage> messages;

    public List<PekaWarnMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<PekaWarnMessage> messages) {
        this.messages = messages;
    }

}
