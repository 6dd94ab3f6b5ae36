/*
 * Declares the data-binding contract for the create_baby_activity layout: final references to its
 * widgets, three @Bindable visibility flags, and abstract setters that a subclass implements to
 * store a flag and schedule a rebind. The static inflate builds the layout through
 * ViewDataBinding.inflateInternal with the default binding component and returns the result typed
 * as this class. The constructor tells ViewDataBinding there are zero observable local fields, so
 * no field-change tracking is set up.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import com.weldetra.android.baby.ui.widget.NoDefaultMaterialSpinner;
import com.google.android.material.textfield.TextInputLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import com.weldetra.android.baby.R;

public abstract class CreateBabyActivityBinding extends ViewDataBinding {

  /**
   * Assigned in the static initializer instead of inline, so it isn't a compile-time constant and
   * callers read the field at run time.
   */
  public static final int NONE;

  /**
   * Read by the subclass's executeBindings. Only the setters below, as the subclass implements
   * them, mark it dirty and schedule a rebind; a direct write to the field does neither.
   */
  @Bindable
  public boolean showSection;

  @Bindable
  public boolean showText;

  @Bindable
  public boolean showPickers;

  @NonNull
  public final MaterialDatePicker datePicker;

  @NonNull
  public final MaterialDatePicker dueDatePicker;

  @NonNull
  public final NoDefaultMaterialSpinner spinner;

  @NonNull
  public final android.widget.ImageView toolbarIcon;

  @NonNull
  public final android.widget.EditText nameInput;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final android.widget.Button noButton;

  @NonNull
  public final NoDefaultMaterialSpinner relationshipSpinner;

  @NonNull
  public final LinearLayout leftSection;

  @NonNull
  public final LinearLayout rightSection;

  @NonNull
  public final android.widget.Button toCaregiverButton;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final android.widget.Button yesButton;

  static {
    NONE = 0;
  }

  /**
   * Only stores the views it is handed. The subclass finds them in the inflated layout and passes
   * them in a fixed order, where a swap of two same-typed views, such as the two date pickers or
   * the two spinners, would compile but wire the wrong one.
   */
  public CreateBabyActivityBinding(Object _bindingComponent, View _root,
      MaterialDatePicker datePicker, MaterialDatePicker dueDatePicker,
      NoDefaultMaterialSpinner spinner, android.widget.ImageView toolbarIcon,
      android.widget.EditText nameInput, TextInputLayout nameLayout, android.widget.Button noButton,
      NoDefaultMaterialSpinner relationshipSpinner, LinearLayout leftSection,
      LinearLayout rightSection, android.widget.Button toCaregiverButton,
      androidx.appcompat.widget.Toolbar toolbar, TextView loginText,
      android.widget.Button yesButton) {
    // The 0 tells ViewDataBinding there are no observable local fields to watch.
    super(_bindingComponent, _root, 0);
    this.datePicker = datePicker;
    this.dueDatePicker = dueDatePicker;
    this.spinner = spinner;
    this.toolbarIcon = toolbarIcon;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.noButton = noButton;
    this.relationshipSpinner = relationshipSpinner;
    this.leftSection = leftSection;
    this.rightSection = rightSection;
    this.toCaregiverButton = toCaregiverButton;
    this.toolbar = toolbar;
    this.loginText = loginText;
    this.yesButton = yesButton;
  }

  public abstract void setPickersVisible(boolean pickersVisible);

  public abstract void setSectionVisible(boolean sectionVisible);

  public abstract void setTextVisible(boolean textVisible);

  /**
   * Inflates with no parent and without attaching, so the caller must add the root to a window or
   * parent itself.
   */
  @NonNull
  public static CreateBabyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<CreateBabyActivityBinding>inflateInternal(inflater, R.layout.create_baby_activity, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
