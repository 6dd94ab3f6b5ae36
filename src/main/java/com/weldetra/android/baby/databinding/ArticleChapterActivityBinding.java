package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.newhome.SyncLoadingView;

/**
 * Holds the chapter list and the sync loading view under a FrameLayout root.
 */
public final class ArticleChapterActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView chapterList;

  @NonNull
  public final SyncLoadingView syncLoadingView;

  /**
   * The parameter order (loading view before list) differs from the field order. Callers must
   * follow the parameters, not the fields.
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
}
