/*
 * Represents a queued push row with an id, a raw data string and a creation time; fromCursor
 * drains a Cursor into a list and closes it, and deleteById removes the PushItem table row whose
 * id a JSON object carries.
 */
package com.weldetra.android.baby.storage.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

public class PushItem {
    @SerializedName("id")
    long id;
    @SerializedName("data")
    String data;
    @SerializedName("time_created")
    long timeCreated;

    /**
     * optLong returns 0 when id is missing or cannot be read as a number, so such an object
     * deletes only rows whose id is 0.
     */
    public static void deleteById(SQLiteDatabase database, JSONObject jsonObject) {
        long id = jsonObject.optLong("id");
        database.delete("PushItem", "id=" + id, null);
    }

    /**
     * Reads from the current position to the end and closes the cursor in finally, so the caller
     * must not use the cursor afterwards; an empty result gives an empty list.
     */
    public static ArrayList fromCursor(Cursor c) {
        ArrayList list = new ArrayList();

        try {
            while (c.moveToNext()) {
                PushItem obj = new PushItem();

                int index;
                index = c.getColumnIndex("id");
                if (index >= 0) obj.id = c.getLong(index);
                index = c.getColumnIndex("data");
                if (index >= 0) obj.data = c.getString(index);
                index = c.getColumnIndex("time_created");
                if (index >= 0) obj.timeCreated = c.getLong(index);

                list.add(obj);
            }
        } finally {
            c.close();
        }

        return list;
    }

    public final String getData() {
        return this.data;
    }

    public final long getId() {
        return this.id;

    }
}
