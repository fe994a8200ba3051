/*
 * Holds one lazily created Gson, built with HTML escaping disabled so characters such as < > & are
 * written literally, behind helpers that tolerate null input.
 */
package com.prirevio.filepicker.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GsonHelper {
    private static GsonHelper instance;
    private final Gson gson;

    private GsonHelper() {
        gson = (new GsonBuilder()).disableHtmlEscaping().create();
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        return this.fromJsonType(json, TypeToken.get(clazz).getType());
    }


    public <T> T fromJsonType(String json, Type type) {
        // Null or empty JSON, a null type, or any exception thrown while parsing all return null,
        // so callers must check the result for null.
        if (gson != null && type != null && json != null && json.length() != 0) {
            try {
                return gson.fromJson(json, type);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public static GsonHelper getInstance() {
        if (instance == null) {
            instance = new GsonHelper();
        }
        return instance;
    }

    public Gson getGson(){
        return gson;
    }

    public String toJson(Object object) {
        // A null object serializes to an empty string, not to "null".
        return gson != null && object != null ? gson.toJson(object) : "";
    }
}
