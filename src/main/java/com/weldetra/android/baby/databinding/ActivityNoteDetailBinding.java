package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a ScrollView holding the note title and body text.
 */
public final class ActivityNoteDetailBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView noteTitleText;

  @NonNull
  public final TextView noteBodyText;

  public ActivityNoteDetailBinding(@NonNull ScrollView rootView,
      @NonNull TextView noteTitleText, @NonNull TextView noteBodyText) {
    this.rootView = rootView;
    this.noteTitleText = noteTitleText;
    this.noteBodyText = noteBodyText;
  }

  /**
   * Returns the ScrollView itself, so scrolling applies to the whole screen. A ScrollView accepts
   * only one direct child.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
