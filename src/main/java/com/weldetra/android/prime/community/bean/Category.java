/*
 * Gson-filled category that also travels between components as a Parcelable. Its colour string is
 * turned into an ARGB int on demand, with the opacity given by the caller.
 */
package com.weldetra.android.prime.community.bean;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.weldetra.android.prime.data.UnStripable;
import com.google.gson.annotations.SerializedName;

/** A group category: its name, description, colour (#rrggbb) and a sample of its groups. */
public class Category extends UnStripable implements Parcelable {
  /**
   * Builds each instance from a parcel through the package-private constructor.
   */
  public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
    @Override public Category createFromParcel(Parcel source) {
      return new Category(source);
    }

    @Override public Category[] newArray(int size) {
      return new Category[size];
    }
  };

  @SerializedName("id")
  private long id;
  @SerializedName("name")
  private String name;
  @SerializedName("desc")
  private String description;
  @SerializedName("color")
  private String color;
  /**
   * Not written to or read from a parcel, so a category rebuilt by CREATOR has null here.
   */
  @SerializedName("groups")
  private Group[] sampledGroups;

  public Category() {
  }

  /**
   * Reads the fields in the order writeToParcel writes them, so the two must change together.
   */
  Category(Parcel source) {
    id = source.readLong();
    name = source.readString();
    description = source.readString();
    color = source.readString();
  }

  public long getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public String getColor() {
    return color;
  }

  public Group[] getSampledGroups() {
    return sampledGroups;
  }

  /** The colour at full opacity; black when the category has none. */
  public int getTransparentIntColor() {
    return getTransparentIntColor(1f);
  }

  /** The colour with the given opacity (0 to 1). */
  public int getTransparentIntColor(float alpha) {
    // A non-empty string that Color.parseColor cannot read makes it throw
    // IllegalArgumentException.
    int c = TextUtils.isEmpty(color) ? Color.BLACK : Color.parseColor(color);
    // Only the alpha is replaced: "#ff8800" with 0.5 gives round(127.5) = 128, so the result is
    // 0x80FF8800.
    return Color.argb(Math.round(alpha * 255), Color.red(c), Color.green(c), Color.blue(c));
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(id);
    dest.writeString(name);
    dest.writeString(description);
    dest.writeString(color);
  }
}
