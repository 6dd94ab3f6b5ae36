/*
 * Declares the daily-article card's views and its bindable list of articles. bind attaches a
 * binding to an existing view of that layout. The implementation writes mArticles through
 * setVariable and reads it in executeBindings to choose the close button's visibility.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import java.util.List;
import androidx.databinding.DataBindingUtil;
import com.weldetra.android.baby.R;

public abstract class HomeDailyArticleCardBinding extends ViewDataBinding {
  /**
   * executeBindings reads this list only when dirty bit 0x1 or 0x2 is set; the raw List type
   * accepts any element type.
   */
  @Bindable
  public List mArticles;

  @NonNull
  public final TextView goArticlesButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView title;

  public HomeDailyArticleCardBinding(Object _bindingComponent, View _root,
      TextView goArticlesButton, ImageButton closeButton, TextView title) {
    super(_bindingComponent, _root, 0);
    this.goArticlesButton = goArticlesButton;
    this.closeButton = closeButton;
    this.title = title;
  }

  public static HomeDailyArticleCardBinding bind(@NonNull View view) {
    return (HomeDailyArticleCardBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.home_daily_article_card);
  }
}
