/*
 * Converts objects to JSON strings and back through one shared Gson instance with default
 * settings. The single-object methods swallow every Throwable and return null on bad input.
 * fromJsonList instead builds a typed list through the two TypeToken subclasses and lets parse
 * errors reach the caller. PoiStore relies on these methods to keep objects and lists as strings.
 */
package com.sdk.poibase.store;

import android.text.TextUtils;

import com.didi.sdk.log.SdkLogger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonUtil {
    private static final String TAG = "JsonUtil";
    private static final Gson gson = new GsonBuilder().create();

    /**
     * Null input and any serialization failure both give null, so a caller cannot tell the two
     * cases apart.
     */
    public static String toJson(Object object) {
        if (object == null) {
            return null;
        }
        try {
            return gson.toJson(object);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * debugInfo is only logged, never parsed; empty json, a null class or a parse error each give
     * null.
     */
    public static <T> T fromJson(String debugInfo, String json, Class<T> cls) {
        if (!TextUtils.isEmpty(debugInfo)) {
            SdkLogger.log(TAG, debugInfo);
        }
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        if (cls == null) {
            return null;
        }

        try {
            return gson.fromJson(json, cls);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return fromJson(null, json, cls);
    }

    /**
     * Nothing is caught here: malformed JSON throws to the caller. Primitives, their boxed types
     * and String take the primitive branch; any other class takes the object branch, where each
     * element must be a JSON object.
     */
    public static <T> ArrayList<T> fromJsonList(String json, Class<T> cls) {
        ArrayList<T> list = new ArrayList<T>();
        if (cls.isPrimitive() || cls == String.class || cls == Boolean.class || Number.class.isAssignableFrom(cls)) {
            // The whole array is parsed as primitives first and each element is then converted to
            // cls; "[1,2]" with Integer.class yields [1, 2].
            final Type type = new JsonPrimitiveListToken().getType();
            ArrayList<JsonPrimitive> objectList = gson.fromJson(json, type);
            for (JsonPrimitive jsonObject : objectList) {
                list.add((gson.fromJson(jsonObject, cls)));
            }
        } else {
            final Type type = new JsonObjectListToken().getType();
            // Every element must be a JSON object in this branch; an array of plain numbers read
            // with a bean class fails at this parse.
            ArrayList<JsonObject> objectList = gson.fromJson(json, type);
            for (JsonObject jsonObject : objectList) {
                list.add((gson.fromJson(jsonObject, cls)));
            }
        }
        return list;
    }
}
