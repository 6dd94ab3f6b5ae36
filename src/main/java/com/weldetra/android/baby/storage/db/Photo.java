/*
 * Describes a remote photo with its size, type and owning user id, and serializes itself to an
 * org.json JSONObject whose keys match its Gson SerializedName keys.
 */
package com.weldetra.android.baby.storage.db;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class Photo {
    @SerializedName("uuid")
    String uuid;
    @SerializedName("width")
    int width;
    @SerializedName("height")
    int height;
    @SerializedName("url")
    String url;
    @SerializedName("type")
    long type;
    @SerializedName("user_id")
    long userId;

    public final String getUrl() {
        return this.url;
    }

    public final String getUuid() {
        return this.uuid;
    }

    /**
     * JSONObject.put drops a key whose value is null, so a photo without a url yields JSON with no
     * url key; the checked JSONException is rethrown as an unchecked IllegalStateException.
     */
    public final JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("uuid", uuid);
            obj.put("width", width);
            obj.put("height", height);
            obj.put("url", url);
            obj.put("type", type);
            obj.put("user_id", userId);
        } catch (JSONException e) {
            throw new IllegalStateException("Convert object to JSONObject fail");
        }
        return obj;
    }
}
