/*
 * Holds the article chapter screen's root FrameLayout, its RecyclerView list and a
 * SyncLoadingView, found by id in the article_chapter_activity layout. inflate builds the tree and
 * passes it to bind. bind throws, naming the first missing id, rather than returning a binding
 * with a null field.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.newhome.SyncLoadingView;

public final class ArticleChapterActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView chapterList;

  @NonNull
  public final SyncLoadingView syncLoadingView;

  /**
   * The parameter order is root, loading view, list, which differs from the field order. bind
   * passes them in this order.
   */
  public ArticleChapterActivityBinding(@NonNull FrameLayout rootView,
      @NonNull SyncLoadingView syncLoadingView, @NonNull RecyclerView chapterList) {
    this.rootView = rootView;
    this.chapterList = chapterList;
    this.syncLoadingView = syncLoadingView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleChapterActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleChapterActivityBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root. Attachment, if requested,
    // happens next and needs a non-null parent.
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.article_chapter_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleChapterActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // syncLoadingView is checked before chapterList, so if both are missing the message names
      // syncLoadingView.
      id = com.weldetra.android.baby.R.id.syncLoadingView;
      SyncLoadingView syncLoadingView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (syncLoadingView == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.chapterList;
      RecyclerView chapterList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (chapterList == null) {
        break missingId;
      }
      return new ArticleChapterActivityBinding((FrameLayout) rootView, syncLoadingView, chapterList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
