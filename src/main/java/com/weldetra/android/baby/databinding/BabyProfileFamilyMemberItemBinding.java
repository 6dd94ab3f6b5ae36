/*
 * Holds the avatar, details text and disconnect button of a family member item for direct access;
 * both LOCAL_FIELD_COUNT and the 0 passed to super say it observes no fields.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.ui.widget.Avatar;

public abstract class BabyProfileFamilyMemberItemBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT = 0;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final TextView details;

  @NonNull
  public final Button disconnectButton;

  public BabyProfileFamilyMemberItemBinding(Object _bindingComponent, View _root,
      Avatar avatar, TextView details, Button disconnectButton) {
    super(_bindingComponent, _root, 0);
    this.avatar = avatar;
    this.details = details;
    this.disconnectButton = disconnectButton;
  }
}
