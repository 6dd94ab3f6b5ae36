/*
 * Observable string holder for data binding that can also be written to a Parcel; observers hear
 * only of real changes.
 */
package com.weldetra.android.baby.ui.binding;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

public class BindableString extends BaseObservable implements Parcelable {
  public static final Creator<BindableString> CREATOR = new Creator<BindableString>() {
    @Override
    public BindableString createFromParcel(Parcel source) {
      return new BindableString(source);
    }

    @Override
    public BindableString[] newArray(int size) {
      return new BindableString[size];
    }
  };
  public String value;

  /**
   * The int is ignored; this overload starts at an empty string, while the no-arg one leaves the
   * value null.
   */
  public BindableString(int ignored) {
    value = "";
  }

  public BindableString() {
  }

  public BindableString(Parcel in) {
    value = in.readString();
  }

  public final String getValue() {
    // Callers never get null here, even though the stored value may be null.
    return value == null ? "" : value;
  }

  public final void setValue(String value) {
    // An equal value, null to null included, returns without notifying, which stops the EditText
    // watcher and the binding from feeding each other.
    if (this.value != value && (this.value == null || !this.value.equals(value))) {
      this.value = value;
      notifyChange();
    }
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    dest.writeString(value);
  }

}
