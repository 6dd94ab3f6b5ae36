/*
 * Abstract data-binding class for a one-line growth data list item. It holds six TextViews and two
 * bindable variables: a GrowthDataUtil.GrowthDataDisplayCombo and a label string. A concrete
 * subclass provides the views through the constructor and implements setDisplayCombo and setLabel
 * to receive those variables.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.weldetra.android.baby.util.GrowthDataUtil;

public abstract class GrowthDataListItemOneLineBinding extends ViewDataBinding {
  @NonNull
  public final TextView sceneLayout;

  @NonNull
  public final TextView sceneLayout0;

  @NonNull
  public final TextView sceneLayout1;

  @NonNull
  public final TextView sceneLayout2;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final TextView sectionValue;

  /**
   * Both bindable fields are protected and start as null; the abstract setters also accept null.
   */
  @Bindable
  protected GrowthDataUtil.GrowthDataDisplayCombo mDisplayCombo;

  @Bindable
  protected String mLabel;

  protected GrowthDataListItemOneLineBinding(Object _bindingComponent,
      View _root,
      TextView sceneLayout,
      TextView sceneLayout0,
      TextView sceneLayout1,
      TextView sceneLayout2,
      TextView sectionTitle,
      TextView sectionValue) {
    // No observable local fields are reserved in the base class.
    super(_bindingComponent, _root, 0);
    this.sceneLayout = sceneLayout;
    this.sceneLayout0 = sceneLayout0;
    this.sceneLayout1 = sceneLayout1;
    this.sceneLayout2 = sceneLayout2;
    this.sectionTitle = sectionTitle;
    this.sectionValue = sectionValue;
  }

  public abstract void setDisplayCombo(@Nullable GrowthDataUtil.GrowthDataDisplayCombo displayCombo);

  public abstract void setLabel(@Nullable String label);

}
