/*
 * View binding that only stores a root view and the search EditText given to its constructor; with
 * no inflate or bind, it performs no lookup and no check of its own.
 */
package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentSearchChannelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText searchInput;

  public FragmentSearchChannelBinding(@NonNull View rootView, @NonNull EditText searchInput) {
    this.rootView = rootView;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
