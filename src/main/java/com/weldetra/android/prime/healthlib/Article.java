/*
 * Holds one article as described by the JSON keys in its SerializedName annotations, and carries
 * it between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order with the same types. CREATOR connects the constructor
 * to the framework. Only some fields have getters; id, flags, source, priceTier and isPaid travel
 * through the parcel but are not exposed here.
 */
package com.weldetra.android.prime.healthlib;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class Article implements Parcelable {

  /**
   * Each SerializedName value must match the JSON key exactly, or the field keeps its default
   * value.
   */
  @SerializedName("id") private long id;
  @SerializedName("reference_id") private long referenceId;
  @SerializedName("flags") private long flags;
  @SerializedName("source") private String source;
  /**
   * NonNull is only an annotation and nothing here enforces it. The Parcel constructor stores
   * whatever string was written, including null.
   */
  @NonNull @SerializedName("title") private String title;
  @SerializedName("price_tier") private int priceTier;
  @SerializedName("introduction") private String introduction;
  @SerializedName("content") private String content;
  @SerializedName("preview_content") private String previewContent;
  @SerializedName("reference") private String reference;
  @SerializedName("thumbnail") private String thumbnail;
  @SerializedName("android_product_id") private String androidProductId;
  @SerializedName("alc_glow_id") private String alcGlowId;
  @SerializedName("is_paid") private boolean isPaid;
  @SerializedName("can_access") private boolean canAccess;

  /**
   * The private no-argument constructor is available to reflection-based deserializers such as
   * Gson. Other code must build articles from a Parcel.
   */
  private Article() {
  }

  public final String getAlcGlowId() {
    return alcGlowId;
  }

  public final String getAndroidProductId() {
    return androidProductId;
  }

  public final String getContent() {
    return content;
  }

  /**
   * 0 means the parcel holds no file descriptors.
   */
  @Override public final int describeContents() {
    return 0;
  }

  public final String getIntroduction() {
    return introduction;
  }

  public final String getPreviewContent() {
    return previewContent;
  }

  public final String getReference() {
    return reference;
  }

  public final long getReferenceId() {
    return referenceId;
  }

  public final String getThumbnail() {
    return thumbnail;
  }

  @NonNull
  public final String getTitle() {
    return title;
  }

  public final boolean getCanAccess() {
    return canAccess;
  }

  /**
   * The flags parameter shadows the field, so this.flags is needed to write the stored value. Keep
   * the write order in step with the Parcel constructor.
   */
  @Override public final void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(this.id);
    dest.writeLong(this.referenceId);
    dest.writeLong(this.flags);
    dest.writeString(this.source);
    dest.writeString(this.title);
    dest.writeInt(this.priceTier);
    dest.writeString(this.introduction);
    dest.writeString(this.content);
    dest.writeString(this.previewContent);
    dest.writeString(this.reference);
    dest.writeString(this.thumbnail);
    dest.writeString(this.androidProductId);
    dest.writeString(this.alcGlowId);
    // Each boolean is written as one byte, 1 or 0.
    dest.writeByte((byte) (this.isPaid ? 1 : 0));
    dest.writeByte((byte) (this.canAccess ? 1 : 0));
  }

  /**
   * The framework looks up this public static field named CREATOR to rebuild articles from a
   * parcel.
   */
  public static final Parcelable.Creator<Article> CREATOR = new Parcelable.Creator<Article>() {
    @Override public Article createFromParcel(Parcel source) {
      return new Article(source);
    }

    @Override public Article[] newArray(int size) {
      return new Article[size];
    }
  };

  /**
   * Reads in the same order as writeToParcel. Reordering either side shifts every later value into
   * the wrong field.
   */
  public Article(Parcel in) {
    this.id = in.readLong();
    this.referenceId = in.readLong();
    this.flags = in.readLong();
    this.source = in.readString();
    this.title = in.readString();
    this.priceTier = in.readInt();
    this.introduction = in.readString();
    this.content = in.readString();
    this.previewContent = in.readString();
    this.reference = in.readString();
    this.thumbnail = in.readString();
    this.androidProductId = in.readString();
    this.alcGlowId = in.readString();
    // Any non-zero byte reads as true.
    this.isPaid = in.readByte() != 0;
    this.canAccess = in.readByte() != 0;
  }
}
