/*
 * Gson-mapped sticker record, whose fields bind to snake_case JSON keys. Identity is the sticker
 * id alone: equals and hashCode both ignore every other field. sizeOf measures the object by
 * serializing it back to JSON.
 */
package com.weldetra.android.prime.community.bean;

import com.weldetra.android.prime.data.UnStripable;
import com.google.common.base.Objects;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class StickerInfo extends UnStripable {
  @SerializedName("sticker_id")
  private String id;

  @SerializedName("sticker_name")
  private String name;

  @SerializedName("pack_id")
  private String packId;

  @SerializedName("sticker_url")
  private String icon;

  @SerializedName("thumbnail_url")
  private String thumbnail_icon;

  @SerializedName("width")
  private int width;

  @SerializedName("height")
  private int height;

  @SerializedName("format")
  private String format;

  /**
   * Has no SerializedName, so Gson reads and writes it under the key "pack". When set, it also
   * counts in sizeOf.
   */
  private PackInfo pack;

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (o instanceof StickerInfo) {
      StickerInfo that = (StickerInfo) o;
      // Compares ids only, so two stickers with null ids are equal.
      return Objects.equal(this.id, that.id);
    }
    return false;
  }

  public String getFormat() {
    return format;
  }

  public int getHeight() {
    return height;
  }

  public String getIcon() {
    return icon;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getPackId() {
    return packId;
  }

  public String getThumbnail_icon() {
    return thumbnail_icon;
  }

  public int getWidth() {
    return width;
  }

  public int sizeOf() {
    // Byte length of the JSON in the platform default charset. Gson leaves out null fields by
    // default, so unset fields add nothing.
    return new Gson().toJson(this).getBytes().length;
  }

  @Override
  public int hashCode() {
    // Hashes only id to stay consistent with equals. For one element this is 31 + id.hashCode(),
    // or 31 when id is null.
    return Arrays.hashCode(new Object[]{this.id});
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPack(PackInfo pack) {
    this.pack = pack;
  }

  public void setPackId(String packId) {
    this.packId = packId;
  }
}
