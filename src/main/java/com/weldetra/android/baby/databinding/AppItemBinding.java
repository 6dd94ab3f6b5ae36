/*
 * Declares the binding for one app item row: name and description text views, an icon and an
 * action button, each a final field set once by the constructor.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AppItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appDescription;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Button actionButton;

  public AppItemBinding(Object _bindingComponent, View _root, TextView appName,
      TextView appDescription, ImageView icon, Button actionButton) {
    // Passes 0 local observable fields; the implementation's onFieldChange handles none.
    super(_bindingComponent, _root, 0);
    this.appName = appName;
    this.appDescription = appDescription;
    this.icon = icon;
    this.actionButton = actionButton;
  }
}
