/*
 * Converts Joda DateTime values to and from JSON strings for Gson, using the ISO basic date-time
 * format. An empty string stands for a null date in both directions.
 */
package com.velvazo.pekawirtualnymonitor.common.util.datetime;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class DateTimeAdapter implements JsonDeserializer, JsonSerializer<DateTime> {
    /**
     * Joda formatters are immutable and thread-safe, so one static instance can serve every call.
     */
    private static final DateTimeFormatter formatter = ISODateTimeFormat.basicDateTime();

    @Override
    public DateTime deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        String value = json.getAsString();
        // Empty text yields null instead of a parse error; any other text not in the basic format
        // makes parseDateTime throw IllegalArgumentException.
        return value.length() == 0 ? null : formatter.parseDateTime(value);
    }

    @Override
    public JsonElement serialize(DateTime date, Type type, JsonSerializationContext context) {
        // A null date is written as an empty string, which deserialize turns back into null.
        String value = date == null ? "" : date.toString(formatter);
        return new JsonPrimitive(value);
    }
}
