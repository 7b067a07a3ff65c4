/*
 * Gson deserializer that reads a date string as a GMT wall-clock time, so the resulting instant
 * does not depend on the device's zone. Text that cannot be parsed becomes a JsonParseException,
 * which fails the whole parse.
 */
package com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateSerializer implements JsonDeserializer<Date> {

    // WordPress's date_gmt: GMT, with no zone in the text
    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Built on each call because SimpleDateFormat is not thread-safe; Locale.US keeps digit
        // parsing the same whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(json.getAsString());
        } catch (ParseException e) {
            throw new JsonParseException(e);
        }
    }
}
