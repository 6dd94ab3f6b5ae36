/*
 * Holds the landing screen's display texts and the sign-in and sign-up inputs as bindable strings,
 * along with a summary and the picked birthday. It checks the email and birthday, builds the
 * sign-up JSON from the inputs, and can be written to and rebuilt from a Parcel through CREATOR
 * and the Parcel constructor.
 */
package com.weldetra.android.baby.ui.landing;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.weldetra.android.baby.ui.binding.BindableString;
import com.weldetra.android.baby.util.EmailAddressUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcelable holder for the landing texts and inputs; writeToParcel and the Parcel constructor must
 * keep the same field order, or restored fields get swapped.
 */
public class UserInfo implements Parcelable {
  public BindableString titleText = new BindableString();
  public BindableString subtitleText = new BindableString();
  public BindableString hintText = new BindableString();

  public String summary = "";

  /** The sign-in and sign-up inputs. */
  public BindableString emailText = new BindableString();
  public BindableString passwordText = new BindableString();
  public BindableString userName = new BindableString();
  /** The picked birthday as text, "" when none. */
  public String birthday = "";

  public UserInfo() {
  }

  public boolean isEmailValid() {
    // Whitespace around the typed address is trimmed before the check, so a value with stray
    // leading or trailing spaces is judged without them.
    return EmailAddressUtil.isValidEmail(emailText.getValue().trim());
  }

  public boolean isBirthdayValid() {
    // TextUtils.isEmpty is true for both null and "", so any other text passes; the text's format
    // is not checked here.
    return !TextUtils.isEmpty(birthday);
  }

  /** The sign-up request's user: name, email, password and birthday. */
  public JSONObject toJson() throws JSONException {
    // Name and email are trimmed, but the password is sent exactly as typed, so leading or
    // trailing spaces in it are kept.
    return new JSONObject()
        .put("first_name", userName.getValue().trim())
        .put("email", emailText.getValue().trim())
        .put("password", passwordText.getValue())
        .put("birthday_str", birthday);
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
    dest.writeParcelable(emailText, flags);
    dest.writeParcelable(passwordText, flags);
    dest.writeParcelable(userName, flags);
    dest.writeString(birthday);
  }

  public UserInfo(Parcel parcel) {
    // BindableString's class loader is passed so the nested parcelables can be unmarshalled.
    titleText = parcel.readParcelable(BindableString.class.getClassLoader());
    subtitleText = parcel.readParcelable(BindableString.class.getClassLoader());
    hintText = parcel.readParcelable(BindableString.class.getClassLoader());
    summary = parcel.readString();
    emailText = parcel.readParcelable(BindableString.class.getClassLoader());
    passwordText = parcel.readParcelable(BindableString.class.getClassLoader());
    userName = parcel.readParcelable(BindableString.class.getClassLoader());
    birthday = parcel.readString();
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
