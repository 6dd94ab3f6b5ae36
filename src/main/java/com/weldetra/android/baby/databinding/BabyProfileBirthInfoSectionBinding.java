/*
 * Holds typed final references to eleven views of the birth info section, ten text views and a
 * container LinearLayout, as an abstract ViewDataBinding. A subclass supplies the views through
 * the protected constructor, which stores them once so callers read fields directly.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BabyProfileBirthInfoSectionBinding extends ViewDataBinding {
  @NonNull
  public final TextView birthHead;

  @NonNull
  public final TextView birthHeight;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView birthWeight;

  @NonNull
  public final TextView ethnicity;

  @NonNull
  public final TextView keyBirthEthnicity;

  @NonNull
  public final TextView keyBirthHead;

  @NonNull
  public final TextView keyBirthHeight;

  @NonNull
  public final TextView keyBirthTimezone;

  @NonNull
  public final TextView keyBirthWeight;

  @NonNull
  public final TextView timezone;

  protected BabyProfileBirthInfoSectionBinding(Object _bindingComponent,
      View _root,
      TextView birthHead,
      TextView birthHeight,
      LinearLayout container,
      TextView birthWeight,
      TextView ethnicity,
      TextView keyBirthEthnicity,
      TextView keyBirthHead,
      TextView keyBirthHeight,
      TextView keyBirthTimezone,
      TextView keyBirthWeight,
      TextView timezone) {
    // Zero observable local fields are registered with ViewDataBinding, so nothing in this class
    // listens for data changes.
    super(_bindingComponent, _root, 0);
    // Arguments are stored as passed with no null check, so the @NonNull fields rely on the
    // subclass passing real views.
    this.birthHead = birthHead;
    this.birthHeight = birthHeight;
    this.container = container;
    this.birthWeight = birthWeight;
    this.ethnicity = ethnicity;
    this.keyBirthEthnicity = keyBirthEthnicity;
    this.keyBirthHead = keyBirthHead;
    this.keyBirthHeight = keyBirthHeight;
    this.keyBirthTimezone = keyBirthTimezone;
    this.keyBirthWeight = keyBirthWeight;
    this.timezone = timezone;
  }

}
