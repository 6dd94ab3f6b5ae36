/*
 * Holds typed final references to fourteen views of the baby profile section, twelve text views
 * and two RelativeLayout sections, on top of ViewDataBinding. Being abstract, it is created only
 * through a subclass that passes every view to the protected constructor; callers then read the
 * fields directly.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BabyProfileProfileSectionBinding extends ViewDataBinding {
  @NonNull
  public final TextView birthday;

  @NonNull
  public final RelativeLayout birthdaySection;

  @NonNull
  public final TextView dueDay;

  @NonNull
  public final RelativeLayout genderSection;

  @NonNull
  public final TextView keyProfileBirthday;

  @NonNull
  public final TextView keyProfileDueDate;

  @NonNull
  public final TextView keyProfileLastName;

  @NonNull
  public final TextView keyProfileName;

  @NonNull
  public final TextView keyProfileRelationship;

  @NonNull
  public final TextView keyProfileSex;

  @NonNull
  public final TextView lastName;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView relationship;

  @NonNull
  public final TextView sex;

  /**
   * The parameter order must match the field list one to one; since all but two are TextView,
   * swapping two text arguments still compiles and silently binds the wrong views.
   */
  protected BabyProfileProfileSectionBinding(Object _bindingComponent,
      View _root,
      TextView birthday,
      RelativeLayout birthdaySection,
      TextView dueDay,
      RelativeLayout genderSection,
      TextView keyProfileBirthday,
      TextView keyProfileDueDate,
      TextView keyProfileLastName,
      TextView keyProfileName,
      TextView keyProfileRelationship,
      TextView keyProfileSex,
      TextView lastName,
      TextView name,
      TextView relationship,
      TextView sex) {
    // The 0 is the number of observable local fields, so this binding registers no data listeners
    // of its own.
    super(_bindingComponent, _root, 0);
    this.birthday = birthday;
    this.birthdaySection = birthdaySection;
    this.dueDay = dueDay;
    this.genderSection = genderSection;
    this.keyProfileBirthday = keyProfileBirthday;
    this.keyProfileDueDate = keyProfileDueDate;
    this.keyProfileLastName = keyProfileLastName;
    this.keyProfileName = keyProfileName;
    this.keyProfileRelationship = keyProfileRelationship;
    this.keyProfileSex = keyProfileSex;
    this.lastName = lastName;
    this.name = name;
    this.relationship = relationship;
    this.sex = sex;
  }

}
