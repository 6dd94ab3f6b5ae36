/*
 * Carries one milestone entry with its photo in a remote form (url, width, height) and a local
 * form (localUrl, localWidth, localHeight), so it can be built from a Cursor row, from JSON
 * through Gson, or passed between Android components as a Parcelable. fromCursor maps a single
 * positioned row, and listFromCursor drives it over all remaining rows and then closes the cursor.
 * writeToParcel and CREATOR.createFromParcel form a pair that must list the thirteen fields in
 * exactly the same order and with the same types.
 */
package com.weldetra.android.baby.storage.db;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MilestoneView implements Parcelable {
    public static final String KEY_IS_USER_DEFINED = "is_user_defined";
    /**
     * Rebuilds an instance by reading fields in the order writeToParcel writes them; a Parcel
     * stores no field names, so adding, removing or reordering a field on one side only shifts
     * every later read, for example reading a String where an int was written.
     */
    public static final Parcelable.Creator<MilestoneView> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            MilestoneView obj = new MilestoneView();
            obj.uuid = parcel.readString();
            obj.babyId = parcel.readLong();
            obj.actionUserId = parcel.readLong();
            obj.milestoneReferenceId = parcel.readLong();
            obj.dateLabel = parcel.readString();
            obj.title = parcel.readString();
            obj.photoUuid= parcel.readString();
            obj.width = parcel.readInt();
            obj.height = parcel.readInt();
            obj.url = parcel.readString();
            obj.localUrl = parcel.readString();
            obj.localWidth = parcel.readInt();
            obj.localHeight = parcel.readInt();
            return obj;
        }

        @Override
        public final Object[] newArray(int size) {
            return new MilestoneView[size];
        }
    };
    @SerializedName("uuid")
    String uuid;
    @SerializedName("baby_id")
    long babyId;
    @SerializedName("action_user_id")
    long actionUserId;
    @SerializedName("milestone_reference_id")
    long milestoneReferenceId;
    @SerializedName("date_label")
    String dateLabel;
    @SerializedName("title")
    String title;
    @SerializedName("photo_uuid")
    String photoUuid;
    @SerializedName("width")
    int width;
    @SerializedName("height")
    int height;
    @SerializedName("url")
    String url;
    @SerializedName("local_url")
    String localUrl;
    @SerializedName("local_width")
    int localWidth;
    @SerializedName("local_height")
    int localHeight;

    /**
     * Reads only the current row and does not move or close the cursor. Columns the query did not
     * select keep their defaults, so a query without local_url and local_width leaves them null
     * and 0.
     */
    public static MilestoneView fromCursor(Cursor c) {
        MilestoneView obj = new MilestoneView();

        int index;
        index = c.getColumnIndex("uuid");
        if (index >= 0) obj.uuid = c.getString(index);
        index = c.getColumnIndex("baby_id");
        if (index >= 0) obj.babyId = c.getLong(index);
        index = c.getColumnIndex("action_user_id");
        if (index >= 0) obj.actionUserId = c.getLong(index);
        index = c.getColumnIndex("milestone_reference_id");
        if (index >= 0) obj.milestoneReferenceId = c.getLong(index);
        index = c.getColumnIndex("date_label");
        if (index >= 0) obj.dateLabel = c.getString(index);
        index = c.getColumnIndex("title");
        if (index >= 0) obj.title = c.getString(index);
        index = c.getColumnIndex("photo_uuid");
        if (index >= 0) obj.photoUuid = c.getString(index);
        index = c.getColumnIndex("width");
        if (index >= 0) obj.width = c.getInt(index);
        index = c.getColumnIndex("height");
        if (index >= 0) obj.height = c.getInt(index);
        index = c.getColumnIndex("url");
        if (index >= 0) obj.url = c.getString(index);
        index = c.getColumnIndex("local_url");
        if (index >= 0) obj.localUrl = c.getString(index);
        index = c.getColumnIndex("local_width");
        if (index >= 0) obj.localWidth = c.getInt(index);
        index = c.getColumnIndex("local_height");
        if (index >= 0) obj.localHeight = c.getInt(index);

        return obj;
    }

    /**
     * Advances with moveToNext from the current position, so a freshly returned cursor yields
     * every row in query order and an empty result gives an empty list; the cursor is closed in
     * finally even when a read throws.
     */
    public static ArrayList<MilestoneView> listFromCursor(Cursor c) {
        ArrayList<MilestoneView> list = new ArrayList<>();

        try {
            while (c.moveToNext()) {
                list.add(fromCursor(c));
            }
        } finally {
            c.close();
        }

        return list;
    }

    public final long getBabyId() {
        return this.babyId;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    public final String getDateLabel() {
        return this.dateLabel;
    }

    public final int getLocalHeight() {
        return this.localHeight;
    }

    public final String getLocalUrl() {
        return this.localUrl;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getLocalWidth() {
        return this.localWidth;
    }

    public final long getMilestoneReferenceId() {
        return this.milestoneReferenceId;
    }

    public final String getPhotoUuid() {
        return this.photoUuid;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getUuid() {
        return this.uuid;
    }

    /**
     * The flags argument is not used; this write order is the contract createFromParcel depends
     * on, and writeString carries null, so a missing url or localUrl reads back as null.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uuid);
        dest.writeLong(this.babyId);
        dest.writeLong(this.actionUserId);
        dest.writeLong(this.milestoneReferenceId);
        dest.writeString(this.dateLabel);
        dest.writeString(this.title);
        dest.writeString(this.photoUuid);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.url);
        dest.writeString(this.localUrl);
        dest.writeInt(this.localWidth);
        dest.writeInt(this.localHeight);
    }


}
