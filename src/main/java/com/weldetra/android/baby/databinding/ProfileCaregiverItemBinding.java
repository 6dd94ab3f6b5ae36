/*
 * Declares the caregiver profile item binding, which exposes a single Avatar view and has no
 * variables. bind attaches it to an existing view using the default binding component.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.ui.widget.Avatar;
import androidx.databinding.DataBindingUtil;
import com.weldetra.android.baby.R;

public abstract class ProfileCaregiverItemBinding extends ViewDataBinding {
  public static final int STATIC_INIT_MARKER;

  @NonNull
  public final Avatar avatarView;

  static {
    STATIC_INIT_MARKER = 0;
  }

  public ProfileCaregiverItemBinding(Object _bindingComponent, View _root,
      Avatar avatarView) {
    super(_bindingComponent, _root, 0);
    this.avatarView = avatarView;
  }

  public static ProfileCaregiverItemBinding bind(@NonNull View view) {
    // Looks up the binding registered for profile_caregiver_item and casts it, so the view must
    // come from that layout.
    return (ProfileCaregiverItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.profile_caregiver_item);
  }
}
