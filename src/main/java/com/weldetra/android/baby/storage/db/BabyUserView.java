/*
 * Maps one joined user-and-baby record into a plain value object, built either from a database
 * Cursor through fromCursor or from JSON through Gson, whose SerializedName keys match the column
 * names the cursor reader looks up. fromCursor reads only the row the cursor currently points at
 * and never moves or closes it, so the caller positions the cursor and owns its lifetime. The
 * getters expose a subset of the fields read-only; the rest are package-private and reachable only
 * from inside this package.
 */
package com.weldetra.android.baby.storage.db;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

public class BabyUserView {
    /**
     * Each SerializedName key equals the column name fromCursor asks for, so JSON input and cursor
     * input fill the same field from the same name.
     */
    @SerializedName("user_id")
    long userId;
    @SerializedName("current_baby_id")
    long currentBabyId;
    @SerializedName("email")
    String email;
    @SerializedName("first_name")
    String firstName;
    @SerializedName("last_name")
    String lastName;
    @SerializedName("gender")
    String gender;
    @SerializedName("location")
    String location;
    @SerializedName("profile_image")
    String profileImage;
    @SerializedName("receive_push_notification")
    int receivePushNotification;
    @SerializedName("status")
    long status;
    @SerializedName("tutorial_status")
    long tutorialStatus;
    @SerializedName("email_verified")
    int emailVerified;
    @SerializedName("type")
    long type;
    @SerializedName("birthday")
    String birthday;
    @SerializedName("bio")
    String bio;
    @SerializedName("background_image")
    String backgroundImage;
    @SerializedName("baby_id")
    long babyId;
    @SerializedName("relation")
    String relation;
    @SerializedName("role")
    long role;

    /**
     * Reads the current row only: the caller must have moved the cursor onto a row first and must
     * close it afterwards. getColumnIndex returns -1 for a column the query did not select, so
     * that field keeps its Java default; for example a query selecting only user_id and first_name
     * yields an object with email null and role 0.
     */
    public static BabyUserView fromCursor(Cursor c) {
        BabyUserView obj = new BabyUserView();

        int index;
        index = c.getColumnIndex("user_id");
        if (index >= 0) obj.userId = c.getLong(index);
        index = c.getColumnIndex("current_baby_id");
        if (index >= 0) obj.currentBabyId = c.getLong(index);
        index = c.getColumnIndex("email");
        if (index >= 0) obj.email = c.getString(index);
        index = c.getColumnIndex("first_name");
        if (index >= 0) obj.firstName = c.getString(index);
        index = c.getColumnIndex("last_name");
        if (index >= 0) obj.lastName = c.getString(index);
        index = c.getColumnIndex("gender");
        if (index >= 0) obj.gender = c.getString(index);
        index = c.getColumnIndex("location");
        if (index >= 0) obj.location = c.getString(index);
        index = c.getColumnIndex("profile_image");
        if (index >= 0) obj.profileImage = c.getString(index);
        index = c.getColumnIndex("receive_push_notification");
        // Flags such as receive_push_notification and email_verified are read as int, so the
        // stored integer comes through as-is rather than as a boolean.
        if (index >= 0) obj.receivePushNotification = c.getInt(index);
        index = c.getColumnIndex("status");
        if (index >= 0) obj.status = c.getLong(index);
        index = c.getColumnIndex("tutorial_status");
        if (index >= 0) obj.tutorialStatus = c.getLong(index);
        index = c.getColumnIndex("email_verified");
        if (index >= 0) obj.emailVerified = c.getInt(index);
        index = c.getColumnIndex("type");
        if (index >= 0) obj.type = c.getLong(index);
        index = c.getColumnIndex("birthday");
        if (index >= 0) obj.birthday = c.getString(index);
        index = c.getColumnIndex("bio");
        if (index >= 0) obj.bio = c.getString(index);
        index = c.getColumnIndex("background_image");
        if (index >= 0) obj.backgroundImage = c.getString(index);
        index = c.getColumnIndex("baby_id");
        if (index >= 0) obj.babyId = c.getLong(index);
        index = c.getColumnIndex("relation");
        if (index >= 0) obj.relation = c.getString(index);
        index = c.getColumnIndex("role");
        if (index >= 0) obj.role = c.getLong(index);

        return obj;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final long getUserId() {
        return this.userId;
    }

    public final String getProfileImage() {
        return this.profileImage;
    }

    public final String getRelation() {
        return this.relation;
    }

    public final long getRole() {
        return this.role;
    }

    public final long getStatus() {
        return this.status;
    }
}
