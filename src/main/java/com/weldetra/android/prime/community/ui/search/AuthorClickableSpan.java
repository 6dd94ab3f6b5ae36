/*
 * Makes an author's name in text clickable: a tap opens that author's profile through
 * ProfileDispatchActivity with the source tag "forum_search", and the link is drawn without an
 * underline.
 */
package com.weldetra.android.prime.community.ui.search;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.ui.profile.ProfileDispatchActivity;

public class AuthorClickableSpan extends ClickableSpan {

  final Activity activity;
  final Author author;
  final SearchedCommentItemViewHolder holder;

  public AuthorClickableSpan(SearchedCommentItemViewHolder holder,
      Activity activity, Author author) {
    this.holder = holder;
    this.activity = activity;
    this.author = author;
  }

  @Override
  public void onClick(View widget) {
    String source = "forum_search";
    ProfileDispatchActivity.startProfileByAuthor(activity, author, source);
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    // Not calling super also skips ClickableSpan's link coloring, so the name keeps the
    // surrounding text color and only the underline is removed.
    ds.setUnderlineText(false);
  }
}
