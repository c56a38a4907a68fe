package com.velvazo.pekawirtualnymonitor.model.base;

import com.android.volley.Response.Listener;

/**
 * Base for response listeners that carry a name. The name stays null until setName is called.
 */
abstract public class NamedResponseListener<T> implements Listener<T> {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
