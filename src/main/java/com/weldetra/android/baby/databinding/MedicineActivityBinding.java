/*
 * Exposes the list view, search input and toolbar of the medicine_activity layout, with static
 * ways to create the binding. Both inflate overloads go through inflateInternal with that layout
 * and the default binding component; the one-argument form inflates detached, with no parent. bind
 * wraps a view that was already inflated from the same layout.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class MedicineActivityBinding extends ViewDataBinding {
  public static final int ZERO;

  @NonNull
  public final ListView listView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final Toolbar toolbar;

  static {
    ZERO = 0;
  }

  public MedicineActivityBinding(Object _bindingComponent, View _root,
      ListView listView, EditText searchInput, Toolbar toolbar) {
    super(_bindingComponent, _root, 0);
    this.listView = listView;
    this.searchInput = searchInput;
    this.toolbar = toolbar;
  }

  @NonNull
  public static MedicineActivityBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // attachToRoot works as with LayoutInflater: when it is true and root is non-null, the
    // inflated layout is added to root.
    return ViewDataBinding.<MedicineActivityBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.medicine_activity, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MedicineActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return ViewDataBinding.<MedicineActivityBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.medicine_activity, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MedicineActivityBinding bind(@NonNull View view) {
    // The cast assumes view was inflated from medicine_activity, since the binding is looked up by
    // that layout id.
    return (MedicineActivityBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
        com.weldetra.android.baby.R.layout.medicine_activity);
  }
}
