/*
 * Declares the title and content text views of the baby-born card. A static bind attaches a
 * binding to a view that was already inflated from that card layout.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import com.weldetra.android.baby.R;

public abstract class HomeBabyBornCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  public HomeBabyBornCardBinding(Object _bindingComponent, View _root,
      TextView content, TextView title) {
    super(_bindingComponent, _root, 0);
    this.content = content;
    this.title = title;
  }

  /**
   * Uses the default binding component and passes R.layout.home_baby_born_card so the
   * implementation for that layout is built; the cast assumes the view came from that layout.
   */
  public static HomeBabyBornCardBinding bind(@NonNull View view) {
    return (HomeBabyBornCardBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.home_baby_born_card);
  }
}
