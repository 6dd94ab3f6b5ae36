/*
 * Declares the views of a profile screen, including three included section bindings, and three
 * variables that drive visibility; a subclass supplies the setters and the binding logic. Calling
 * set() on one of the two ObservableBoolean variables can update the screen, while the Boolean one
 * takes effect only through its setter.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class BabyProfileActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button addCaregiverButton;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final SimpleDraweeView avatar;

  /**
   * A binding of an included layout rather than a view; the subclass passes invalidation,
   * lifecycle owner and execution on to it.
   */
  @NonNull
  public final BabyProfileBirthInfoSectionBinding birthInfoSection;

  @NonNull
  public final BabyProfileProfileSectionBinding profileSection;

  @NonNull
  public final TextView birthInfoLabel;

  @NonNull
  public final BabyProfileFamilyMemberItemBinding familyMemberItem;

  @NonNull
  public final LinearLayout othersLayout;

  @NonNull
  public final Button addButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View switchingBabyView;

  /**
   * Observable, so the subclass can react when set() is called on it without the setter running
   * again.
   */
  @Bindable
  public ObservableBoolean familyCollapsed;

  @Bindable
  public ObservableBoolean labelHidden;

  /**
   * Plain Boolean; the subclass reads null as false.
   */
  @Bindable
  public Boolean showAddButton;

  public BabyProfileActivityBinding(Object _bindingComponent, View _root,
      Button addCaregiverButton, TextView labelView,
      SimpleDraweeView avatar, BabyProfileBirthInfoSectionBinding birthInfoSection,
      BabyProfileProfileSectionBinding profileSection, TextView birthInfoLabel,
      BabyProfileFamilyMemberItemBinding familyMemberItem, LinearLayout othersLayout,
      Button addButton, Toolbar toolbar, View switchingBabyView) {
    // The 5 is the number of local field slots the subclass may observe, matching the ids 0 to 4
    // handled in its onFieldChange.
    super(_bindingComponent, _root, 5);
    this.addCaregiverButton = addCaregiverButton;
    this.labelView = labelView;
    this.avatar = avatar;
    this.birthInfoSection = birthInfoSection;
    this.profileSection = profileSection;
    this.birthInfoLabel = birthInfoLabel;
    this.familyMemberItem = familyMemberItem;
    this.othersLayout = othersLayout;
    this.addButton = addButton;
    this.toolbar = toolbar;
    this.switchingBabyView = switchingBabyView;
  }

  public abstract void setFamilyCollapsed(@Nullable ObservableBoolean familyCollapsed);

  public abstract void setLabelHidden(@Nullable ObservableBoolean labelHidden);

  public abstract void setShowAddButton(@Nullable Boolean showAddButton);
}
