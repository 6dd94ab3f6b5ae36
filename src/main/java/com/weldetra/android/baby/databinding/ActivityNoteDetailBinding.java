/*
 * Binds the note-detail layout: a ScrollView root with a title TextView and a body TextView.
 * inflate builds R.layout.activity_note_detail and delegates to bind. bind finds both views by id
 * or throws with the name of the first one missing.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.weldetra.android.baby.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityNoteDetailBinding implements ViewBinding {
  /**
   * A ScrollView holds one direct child, so the two text views sit deeper in the tree, and
   * findChildViewById searches below the root to reach them.
   */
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

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params, since attachToRoot is false; attaching happens
    // through addView, and only when asked.
    View root = inflater.inflate(R.layout.activity_note_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The title is searched before the body, so if both are missing, the error names
    // noteTitleText.
    missingId: {
      id = R.id.noteTitleText;
      TextView noteTitleText = ViewBindings.findChildViewById(rootView, id);
      if (noteTitleText == null) {
        break missingId;
      }
      id = R.id.noteBodyText;
      TextView noteBodyText = ViewBindings.findChildViewById(rootView, id);
      if (noteBodyText == null) {
        break missingId;
      }

      // The root is cast to ScrollView; a layout with another root type throws ClassCastException
      // here.
      return new ActivityNoteDetailBinding((ScrollView) rootView, noteTitleText, noteBodyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
