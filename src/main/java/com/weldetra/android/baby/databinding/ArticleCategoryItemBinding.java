/*
 * Declares the binding for one article category tile: a Fresco image view plus three bindable
 * values, a title string, a Category and an ObservableBoolean selection flag. The setters are
 * abstract and implemented by ArticleCategoryItemBindingImpl. The static inflate and bind methods
 * create instances for the article_category_item layout through the data-binding library's default
 * component.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weldetra.android.baby.ui.article.Category;

public abstract class ArticleCategoryItemBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  @NonNull
  public final SimpleDraweeView iconView;

  @Bindable
  public String title;

  @Bindable
  public Category category;

  @Bindable
  public ObservableBoolean selected;

  static {
    DEFAULT_VALUE = 0;
  }

  public ArticleCategoryItemBinding(Object _bindingComponent, View _root,
      SimpleDraweeView iconView) {
    // One local observable field, which the implementation uses for the selected flag at index 0.
    super(_bindingComponent, _root, 1);
    this.iconView = iconView;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setCategory(@Nullable Category category);

  public abstract void setSelected(@Nullable ObservableBoolean selected);

  @NonNull
  public static ArticleCategoryItemBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ArticleCategoryItemBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.article_category_item, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ArticleCategoryItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return ViewDataBinding.<ArticleCategoryItemBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.article_category_item, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ArticleCategoryItemBinding bind(@NonNull View view) {
    // The view should be the root of an article_category_item layout for the cast to hold.
    return (ArticleCategoryItemBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
        com.weldetra.android.baby.R.layout.article_category_item);
  }
}
