package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ActivityChooseOrAddBabyBinding implements ViewBinding {
  @NonNull public final NestedScrollView rootScroll;

  @NonNull public final LinearLayout buttonContainer;

  @NonNull public final Button addBabyButton;

  @NonNull public final TextView messageText;

  /**
   * The root is a NestedScrollView, so getRoot returns the scroll container rather than
   * buttonContainer.
   */
  public ActivityChooseOrAddBabyBinding(@NonNull NestedScrollView rootScroll,
      @NonNull LinearLayout buttonContainer, @NonNull Button addBabyButton,
      @NonNull TextView messageText) {
    this.rootScroll = rootScroll;
    this.buttonContainer = buttonContainer;
    this.addBabyButton = addBabyButton;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootScroll;
  }
}
