/*
 * Represents one notification row that can be passed between components as a Parcelable and loaded
 * in bulk from a Cursor. writeToParcel and createFromParcel must agree field by field on order and
 * type, ten fields in all, because a Parcel is read back by position. Unlike the
 * getColumnIndex-based readers in this package, listFromCursor requires every column it reads to
 * be present instead of falling back to defaults.
 */
package com.weldetra.android.baby.storage.db;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcel round-tripping, and listFromCursor for the rows of the Notification table.
 */
public class Notification implements Parcelable {
    /**
     * Reads id, type, userId, unread, actionContext, title, thumbnail, text, hidden and
     * timeCreated in exactly the order writeToParcel writes them; unread and hidden travel as int.
     */
    public static final Parcelable.Creator<Notification> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Notification obj = new Notification();
            obj.id = parcel.readLong();
            obj.type = parcel.readLong();
            obj.userId = parcel.readLong();
            obj.unread = parcel.readInt();
            obj.actionContext = parcel.readString();
            obj.title = parcel.readString();
            obj.thumbnail = parcel.readString();
            obj.text = parcel.readString();
            obj.hidden = parcel.readInt();
            obj.timeCreated = parcel.readLong();
            return obj;
        }

        @Override
        public final Object[] newArray(int size) {
            return new Notification[size];
        }
    };
    @SerializedName("id")
    long id;
    @SerializedName("type")
    long type;
    @SerializedName("user_id")
    long userId;
    @SerializedName("unread")
    int unread;
    @SerializedName("action_context")
    String actionContext;
    @SerializedName("title")
    String title;
    @SerializedName("thumbnail")
    String thumbnail;
    @SerializedName("text")
    String text;
    @SerializedName("hidden")
    int hidden;
    @SerializedName("time_created")
    long timeCreated;

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used; any change to this sequence must be mirrored in CREATOR, or
     * every later field is read from the wrong position.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(type);
        dest.writeLong(userId);
        dest.writeInt(unread);
        dest.writeString(actionContext);
        dest.writeString(title);
        dest.writeString(thumbnail);
        dest.writeString(text);
        dest.writeInt(hidden);
        dest.writeLong(timeCreated);
    }

    public final long getId() {
        return id;
    }

    public final long getType() {
        return type;
    }

    public final String getActionContext() {
        return actionContext;
    }

    /** The rows of a query on the Notification table, as the notification list reads them. */
    public static List<Notification> listFromCursor(Cursor cursor) {
        List<Notification> list = new ArrayList<>();
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing from the
        // query, so a projection lacking, say, time_created aborts the whole load; the finally
        // block still closes the cursor before the exception propagates.
        try {
            // Iteration begins at the cursor's current position, so a fresh cursor yields all rows
            // and an empty result yields an empty list.
            while (cursor.moveToNext()) {
                Notification n = new Notification();
                n.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                n.type = cursor.getLong(cursor.getColumnIndexOrThrow("type"));
                n.userId = cursor.getLong(cursor.getColumnIndexOrThrow("user_id"));
                n.unread = cursor.getInt(cursor.getColumnIndexOrThrow("unread"));
                n.actionContext = cursor.getString(cursor.getColumnIndexOrThrow("action_context"));
                n.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                n.thumbnail = cursor.getString(cursor.getColumnIndexOrThrow("thumbnail"));
                n.text = cursor.getString(cursor.getColumnIndexOrThrow("text"));
                n.hidden = cursor.getInt(cursor.getColumnIndexOrThrow("hidden"));
                n.timeCreated = cursor.getLong(cursor.getColumnIndexOrThrow("time_created"));
                list.add(n);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
