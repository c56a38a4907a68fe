/*
 * Maps each of a fixed set of activity classes to a readable label, which the titled base
 * activities hand to the analytics tracker when they start.
 */
package com.velvazo.pekawirtualnymonitor.activity.base;

import com.velvazo.pekawirtualnymonitor.activity.AboutActivity_;
import com.velvazo.pekawirtualnymonitor.activity.BollardChoiceActivity_;
import com.velvazo.pekawirtualnymonitor.activity.DepartureActivity_;
import com.velvazo.pekawirtualnymonitor.activity.LineDetailActivity_;
import com.velvazo.pekawirtualnymonitor.activity.MainActivity_;

import java.util.HashMap;

public class ActivityLabels {

    static HashMap<Class, String> labels;

    static {
        labels = new HashMap<Class, String>() {{
            put(MainActivity_.class, "Main activity");
            put(LineDetailActivity_.class, "Line details");
            put(BollardChoiceActivity_.class, "Bollard choice");
            put(DepartureActivity_.class, "Departure monitor");
            put(AboutActivity_.class, "About activity");
        }};
    }

    public static String labelFor(Object obj) {
        for(Class clz : labels.keySet()){
            // Exact class equality, not instanceof, so a subclass of a listed activity gets no
            // label and the method returns null. A null obj throws NullPointerException.
            if(obj.getClass().equals(clz)){
                return labels.get(clz);
            }
        }
        return null;
    }
}
