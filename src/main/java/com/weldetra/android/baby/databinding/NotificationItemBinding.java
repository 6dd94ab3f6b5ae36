/*
 * Abstract data-binding base for an item layout: six views (an action button, title and subtitle
 * texts, a SimpleDraweeView image, a name text and a RelativeLayout) go to the constructor and are
 * stored as final fields. One bindable variable holds an AlertFragment.NotificationInterface, and
 * a subclass supplies setNotificationInterface, the only way declared here to set it.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.weldetra.android.baby.ui.alert.AlertFragment;

public abstract class NotificationItemBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView notificationBabyName;

  @NonNull
  public final RelativeLayout title;

  /**
   * Protected and non-final, so only this class and its subclasses touch it directly; outside
   * callers go through setNotificationInterface, which may pass null.
   */
  @Bindable
  protected AlertFragment.NotificationInterface mNotificationNotificationInterface;

  protected NotificationItemBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      Button actionButton,
      TextView titleView,
      TextView subtitleView,
      SimpleDraweeView imageView,
      TextView notificationBabyName,
      RelativeLayout title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.imageView = imageView;
    this.notificationBabyName = notificationBabyName;
    this.title = title;
  }

  public abstract void setNotificationInterface(@Nullable AlertFragment.NotificationInterface notificationNotificationInterface);

}
