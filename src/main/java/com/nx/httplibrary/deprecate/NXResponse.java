package com.nx.httplibrary.deprecate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A reply read as keys and values: {"resCode":"0000","resMsg":"...","data":{...}}.
 * getString, getInteger, getMap and getListData read inside data.
 */
public class NXResponse {
    private final JsonObject root;
    private final JsonObject data;

    NXResponse(String json) {
        root = JsonParser.parseString(json).getAsJsonObject();
        JsonElement element = root.get("data");
        data = element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    public boolean isSucceed() {
        return "0000".equals(getResCode());
    }

    public String getResCode() {
        return asString(root.get("resCode"));
    }

    public String getResMsg() {
        return asString(root.get("resMsg"));
    }

    /**
     * The value of key in data, or null when it is missing.
     */
    public String getString(String key) {
        return asString(data.get(key));
    }

    /**
     * The value of key in data as a number, 0 when it is missing or not a number.
     */
    public int getInteger(String key) {
        String value = getString(key);
        try {
            return value == null ? 0 : (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The object under key in data (empty when missing); leaves are Strings, objects Maps, arrays Lists.
     */
    public Map<String, Object> getMap(String key) {
        JsonElement element = data.get(key);
        if (element == null || !element.isJsonObject()) {
            return new HashMap<>();
        }
        return toMap(element.getAsJsonObject());
    }

    /**
     * The rows of the array under key in data (empty when missing); each value is a String.
     */
    public List<Map<String, String>> getListData(String key) {
        List<Map<String, String>> list = new ArrayList<>();
        JsonElement element = data.get(key);
        if (element == null || !element.isJsonArray()) {
            return list;
        }
        for (JsonElement item : element.getAsJsonArray()) {
            if (item.isJsonObject()) {
                Map<String, String> row = new HashMap<>();
                for (Map.Entry<String, JsonElement> entry : item.getAsJsonObject().entrySet()) {
                    row.put(entry.getKey(), asString(entry.getValue()));
                }
                list.add(row);
            }
        }
        return list;
    }

    private static String asString(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    private static Map<String, Object> toMap(JsonObject object) {
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            map.put(entry.getKey(), toValue(entry.getValue()));
        }
        return map;
    }

    private static Object toValue(JsonElement element) {
        if (element.isJsonObject()) {
            return toMap(element.getAsJsonObject());
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) element) {
                list.add(toValue(item));
            }
            return list;
        }
        return asString(element);
    }
}
