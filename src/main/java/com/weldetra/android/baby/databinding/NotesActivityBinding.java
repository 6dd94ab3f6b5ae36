/*
 * Wraps a notes layout whose ScrollView root holds one AppCompatEditText. Each inflate overload
 * inflates R.layout.notes_activity and delegates to bind, which finds the editor by id and builds
 * the binding; getRoot returns the ScrollView.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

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

  @NonNull
  public static NotesActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // With no parent, the root element's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotesActivityBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches by hand afterwards, so binding is identical
    // either way. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.notes_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotesActivityBinding bind(@NonNull View rootView) {
    // Keeps the looked-up id so the exception after the block can name it.
    int id;
    missingId: {
      id = com.weldetra.android.baby.R.id.noteEditor;
      AppCompatEditText noteEditor = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (noteEditor == null) {
        break missingId;
      }
      return new NotesActivityBinding((ScrollView) rootView, noteEditor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
