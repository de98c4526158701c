/*
 * Keeps the JSON text and parses it only when parserLevelDData is called, then copies it key by
 * key into a HashMap through the recursive toMap. Only objects are converted: arrays stay
 * JSONArray, and other values are kept as org.json returns them.
 */
package com.vellelia.af.jsonparser;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns an app:// link's JSON into a HashMap; nested objects become HashMaps too.
 */
public class UtilJSONParser {

    String json;

    public UtilJSONParser(String json) {
        this.json = json;
    }

    /**
     * Throws JSONException when the text is not a JSON object; the key order of the text is not
     * kept by the HashMap.
     */
    public HashMap<String, Object> parserLevelDData() throws JSONException {
        return toMap(new JSONObject(json));
    }

    private HashMap<String, Object> toMap(JSONObject object) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.get(key);
            if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }
}
