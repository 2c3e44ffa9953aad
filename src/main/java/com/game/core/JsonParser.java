/*
 * Turns one JSON dictation result from the recognizer into plain text by joining the first
 * candidate word of each entry. Any JSON error gives an empty string.
 */
package com.game.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the speech recognizer's dictation results.
 */
public class JsonParser {

    /**
     * The text of one dictation result: the first candidate word ("cw") of each "ws" entry, joined.
     * Text that cannot be read gives an empty string.
     */
    public static String parseIatResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // Only candidate 0 of each "cw" list is taken. For example, ws
                // [{cw:[a,b]},{cw:[c]}] gives "ac". An empty "cw" list throws JSONException, which
                // discards the whole result as "".
                ret.append(items.getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return ret.toString();
    }
}
