/*
 * Turns every remaining row of a Cursor into a record of id, data and removed value, returns them
 * in an untyped list and closes the cursor.
 */
package com.weldetra.android.baby.storage.db;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Log {
    @SerializedName("id")
    long id;
    @SerializedName("data")
    String data;
    @SerializedName("removed")
    long removed;

    /**
     * Iteration starts from the cursor's current position, so a fresh cursor at position -1 yields
     * all rows and an empty result yields an empty list; the finally block closes the cursor even
     * when a read throws, so callers must not reuse it.
     */
    public static ArrayList fromCursor(Cursor c) {
        ArrayList list = new ArrayList();

        try {
            while (c.moveToNext()) {
                Log obj = new Log();

                int index;
                index = c.getColumnIndex("id");
                if (index >= 0) obj.id = c.getLong(index);
                index = c.getColumnIndex("data");
                if (index >= 0) obj.data = c.getString(index);
                index = c.getColumnIndex("removed");
                if (index >= 0) obj.removed = c.getLong(index);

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
