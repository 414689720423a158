/*
 * Parses the text once into a JsonArray with JsonParser, then maps each element to cls with the
 * shared Gson from Tools and appends the results in array order.
 */
package com.ixdalix.dianzhuan.uitils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson helpers for JSON kept as text (for example in preferences).
 */
public class GsonUtils {

    /**
     * Reads a JSON array into a list of cls. The list is always an ArrayList, so callers may cast.
     */
    public static <T> List<T> changeGsonToList(String gsonString, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        // Malformed JSON throws from parse, and JSON that is not an array makes getAsJsonArray
        // throw IllegalStateException; nothing is caught here. An empty array gives an empty list.
        JsonArray array = new JsonParser().parse(gsonString).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(Tools.getInstance().getGson().fromJson(element, cls));
        }
        return list;
    }
}
