/*
 * Wraps a JSONObject with put methods that turn the checked JSONException into an unchecked
 * IllegalStateException, without keeping the original exception. Callers read the built object
 * through the public json field.
 */
package com.weldetra.android.baby.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONBuilder {

    public final JSONObject json;

    public JSONBuilder(JSONObject json) {
        this.json = json;
    }

    public static JSONBuilder create() {
        return new JSONBuilder(new JSONObject());
    }

    /**
     * The numeric puts take the value first and the key second, while putString takes the key
     * first.
     */
    public final void putLong(long value, String key) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException("Add JSONObject child fail");
        }
    }

    public final void putInt(int value, String key) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException("Add JSONObject child fail");
        }
    }

    /**
     * The float is widened to double; NaN or infinity makes put fail, which surfaces here as
     * IllegalStateException.
     */
    public final void putFloat(float value, String key) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException("Add JSONObject child fail");
        }
    }

    /**
     * A null value removes the key instead of storing it.
     */
    public final void putString(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException("Add JSONObject child fail");
        }
    }
}
