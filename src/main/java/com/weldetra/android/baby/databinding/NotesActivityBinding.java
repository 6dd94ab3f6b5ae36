package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the notes screen: a ScrollView root wrapping a single AppCompatEditText that holds the
 * note text.
 */
public final class NotesActivityBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final AppCompatEditText noteEditor;

  public NotesActivityBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatEditText noteEditor) {
    this.rootView = rootView;
    this.noteEditor = noteEditor;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
