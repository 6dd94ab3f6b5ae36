/*
 * Holds one custom food entry tied to a baby id, filled from the current row of a Cursor or from
 * JSON via Gson using the same key names, and exposes its uuid, category and name.
 */
package com.weldetra.android.baby.storage.db;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

public class CustomizedFood {
    @SerializedName("uuid")
    String uuid;
    @SerializedName("baby_id")
    long babyId;
    @SerializedName("category")
    String category;
    @SerializedName("name")
    String name;
    @SerializedName("flag")
    int flag;

    /**
     * Reads the row the cursor already points at without moving or closing it; a column absent
     * from the query leaves its field null or 0, so a query without flag gives flag 0.
     */
    public static CustomizedFood fromCursor(Cursor c) {
        CustomizedFood obj = new CustomizedFood();

        int index;
        index = c.getColumnIndex("uuid");
        if (index >= 0) obj.uuid = c.getString(index);
        index = c.getColumnIndex("baby_id");
        if (index >= 0) obj.babyId = c.getLong(index);
        index = c.getColumnIndex("category");
        if (index >= 0) obj.category = c.getString(index);
        index = c.getColumnIndex("name");
        if (index >= 0) obj.name = c.getString(index);
        index = c.getColumnIndex("flag");
        if (index >= 0) obj.flag = c.getInt(index);

        return obj;
    }

    public final String getCategory() {
        return this.category;
    }

    public final String getName() {
        return this.name;
    }

    public final String getUuid() {
        return this.uuid;
    }
}
