package com.weldetra.android.prime.community.bean;

import android.net.Uri;

import com.weldetra.android.prime.data.UnStripable;
import com.weldetra.android.prime.utils.Identifiable;
import com.google.gson.annotations.SerializedName;

/** A community group as the forum server sends it, filled from JSON by Gson. */
public class Group extends UnStripable implements Identifiable {
  @SerializedName("id")
  private long id;
  @SerializedName("name")
  private String name;
  @SerializedName("desc")
  private String description;
  @SerializedName("image")
  private String image;
  @SerializedName("category_id")
  private long categoryId;
  @SerializedName("category_color")
  private String categoryColor;
  @SerializedName("members")
  private int members;
  @SerializedName("subscribed")
  private boolean subscribed;
  @SerializedName("admin_only")
  private boolean adminOnly;
  @SerializedName("disclaimer")
  private Disclaimer disclaimer;

  public Group() {
  }

  @Override public long getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public String getImage() {
    return image;
  }

  public long getCategoryId() {
    return categoryId;
  }

  public String getCategoryColor() {
    return categoryColor;
  }

  /** The member count as shown, e.g. "1,234". */
  public String getMembersDisplay() {
    return String.format(java.util.Locale.US, "%,d", members);
  }

  public boolean isSubscribed() {
    return subscribed;
  }

  public void setSubscribed(boolean subscribed) {
    this.subscribed = subscribed;
  }

  /** Only the group's admins may post in it. */
  public boolean getAdminOnly() {
    return adminOnly;
  }

  public Disclaimer getDisclaimer() {
    return disclaimer;
  }

  /** The group's page, in the form the app's link matcher opens. */
  public Uri getUri() {
    return Uri.parse("https://appsite.example/community/group/" + id);
  }

  /** A plain block of the given color and size, shown until (or instead of) the group's image. */
  public static android.graphics.drawable.Drawable generatePlaceholderImage(Group group, int width,
      int height, int color) {
    android.graphics.drawable.ShapeDrawable placeholder = new android.graphics.drawable.ShapeDrawable();
    placeholder.setIntrinsicWidth(width);
    placeholder.setIntrinsicHeight(height);
    placeholder.getPaint().setColor(color);
    return placeholder;
  }
}
