package com.weldetra.android.baby.ui.landing;

import android.os.Parcel;
import android.os.Parcelable;

import com.weldetra.android.baby.ui.binding.BindableString;

/**
 * Parcelable holder for the landing texts; writeToParcel and the Parcel constructor must keep the
 * same field order (title, subtitle, hint, summary), or restored fields get swapped.
 */
public class UserInfo implements Parcelable {
  public BindableString titleText = new BindableString();
  public BindableString subtitleText = new BindableString();
  public BindableString hintText = new BindableString();

  public String summary = "";

  public UserInfo() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(titleText, flags);
    dest.writeParcelable(subtitleText, flags);
    dest.writeParcelable(hintText, flags);
    dest.writeString(summary);
  }

  /**
   * Reads mirror writeToParcel exactly; adding a field means adding it at the same position on
   * both sides.
   */
  public UserInfo(Parcel parcel) {
    titleText = parcel.readParcelable(BindableString.class.getClassLoader());
    subtitleText = parcel.readParcelable(BindableString.class.getClassLoader());
    hintText = parcel.readParcelable(BindableString.class.getClassLoader());
    summary = parcel.readString();
  }

  public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
    @Override
    public UserInfo createFromParcel(Parcel parcel) {
      return new UserInfo(parcel);
    }

    @Override
    public UserInfo[] newArray(int size) {
      return new UserInfo[size];
    }
  };
}
