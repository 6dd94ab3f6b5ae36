/*
 * View binding for the conversation screen: an empty-state view with its text and a LinkTextView,
 * plus the convList RecyclerView, under a FrameLayout root. bind checks the four children in order
 * and either returns a binding holding them or throws naming the first missing id; both inflate
 * overloads end in bind.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.baby.R;
import com.weldetra.android.swerve.widget.LinkTextView;

public final class ForumConversationActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View convEmpty;

  @NonNull
  public final TextView convEmptyText;

  @NonNull
  public final LinkTextView convEmptyTextGoPremium;

  @NonNull
  public final RecyclerView convList;

  public ForumConversationActivityBinding(@NonNull FrameLayout rootView,
      @NonNull View convEmpty,
      @NonNull TextView convEmptyText,
      @NonNull LinkTextView convEmptyTextGoPremium,
      @NonNull RecyclerView convList) {
    this.rootView = rootView;
    this.convEmpty = convEmpty;
    this.convEmptyText = convEmptyText;
    this.convEmptyTextGoPremium = convEmptyTextGoPremium;
    this.convList = convList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumConversationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumConversationActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is always inflated unattached; when attachToParent is true it is added to parent
    // afterwards, and a null parent then throws.
    View root = inflater.inflate(R.layout.forum_conversation_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumConversationActivityBinding bind(@NonNull View rootView) {
    int id;
    // Order is convEmpty, convEmptyText, convEmptyTextGoPremium, convList. If the layout has only
    // convEmpty and convList, the break happens at convEmptyText, so the message names it, not
    // convEmptyTextGoPremium.
    missingId: {
      id = R.id.convEmpty;
      View convEmpty = ViewBindings.findChildViewById(rootView, id);
      if (convEmpty == null) {
        break missingId;
      }

      id = R.id.convEmptyText;
      TextView convEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (convEmptyText == null) {
        break missingId;
      }

      id = R.id.convEmptyTextGoPremium;
      // findChildViewById is generic, so a view of another class at this id passes the null check
      // and throws ClassCastException at this assignment.
      LinkTextView convEmptyTextGoPremium = ViewBindings.findChildViewById(rootView, id);
      if (convEmptyTextGoPremium == null) {
        break missingId;
      }

      id = R.id.convList;
      RecyclerView convList = ViewBindings.findChildViewById(rootView, id);
      if (convList == null) {
        break missingId;
      }

      return new ForumConversationActivityBinding((FrameLayout) rootView, convEmpty, convEmptyText, convEmptyTextGoPremium, convList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
