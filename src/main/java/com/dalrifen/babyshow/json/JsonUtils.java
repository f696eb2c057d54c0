package com.dalrifen.babyshow.json;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists passed between screens as JSON arrays of strings; each element is written as its
 * toString (a MediaPath as its path name).
 */
public class JsonUtils {

    public static String toJson(List list) {
        JSONArray array = new JSONArray();
        for (Object element : list) {
            array.put(String.valueOf(element));
        }
        return array.toString();
    }

    /**
     * The strings of an array toJson wrote; empty for null or text that is not such an array.
     */
    public static ArrayList<String> fromJson(String json) {
        ArrayList<String> result = new ArrayList<String>();
        if (json == null) {
            return result;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                result.add(array.getString(i));
            }
        } catch (JSONException e) {
            result.clear();
        }
        return result;
    }
}
