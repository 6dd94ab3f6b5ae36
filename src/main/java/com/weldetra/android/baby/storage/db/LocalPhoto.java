/*
 * Describes a photo stored on the device for a baby, with its url, pixel dimensions and a related
 * photo uuid, built from the current row of a Cursor or from JSON through Gson. Outside this
 * package the fields are reachable only through the getters.
 */
package com.weldetra.android.baby.storage.db;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

public class LocalPhoto {
    @SerializedName("uuid")
    String uuid;
    @SerializedName("url")
    String url;
    @SerializedName("width")
    int width;
    @SerializedName("height")
    int height;
    @SerializedName("baby_id")
    long babyId;
    @SerializedName("photo_uuid")
    String photoUuid;

    /**
     * Fills fields from the current cursor row only and leaves the cursor where it is; unselected
     * columns keep defaults, so width and height read 0 when the query omits them.
     */
    public static LocalPhoto fromCursor(Cursor c) {
        LocalPhoto obj = new LocalPhoto();

        int index;
        index = c.getColumnIndex("uuid");
        if (index >= 0) obj.uuid = c.getString(index);
        index = c.getColumnIndex("url");
        if (index >= 0) obj.url = c.getString(index);
        index = c.getColumnIndex("width");
        if (index >= 0) obj.width = c.getInt(index);
        index = c.getColumnIndex("height");
        if (index >= 0) obj.height = c.getInt(index);
        index = c.getColumnIndex("baby_id");
        if (index >= 0) obj.babyId = c.getLong(index);
        index = c.getColumnIndex("photo_uuid");
        if (index >= 0) obj.photoUuid = c.getString(index);

        return obj;
    }

    public final int getHeight() {
        return this.height;
    }

    public final String getPhotoUuid() {
        return this.photoUuid;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getUuid() {
        return this.uuid;
    }

    public final int getWidth() {
        return this.width;
    }
}
