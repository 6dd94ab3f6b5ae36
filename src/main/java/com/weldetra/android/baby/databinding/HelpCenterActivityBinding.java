/*
 * Abstract data-binding class holding seven TextViews for a help center screen, which a concrete
 * subclass passes in through the constructor.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HelpCenterActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView blog;

  @NonNull
  public final TextView facebook;

  @NonNull
  public final TextView faq;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TextView tos;

  @NonNull
  public final TextView twitter;

  @NonNull
  public final TextView web;

  protected HelpCenterActivityBinding(Object _bindingComponent,
      View _root,
      TextView blog,
      TextView facebook,
      TextView faq,
      TextView privacy,
      TextView tos,
      TextView twitter,
      TextView web) {
    // Passing 0 means the base class reserves no observable local fields for this layout.
    super(_bindingComponent, _root, 0);
    this.blog = blog;
    this.facebook = facebook;
    this.faq = faq;
    this.privacy = privacy;
    this.tos = tos;
    this.twitter = twitter;
    this.web = web;
  }

}
