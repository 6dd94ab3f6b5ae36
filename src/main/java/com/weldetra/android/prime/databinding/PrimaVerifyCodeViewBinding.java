/*
 * Binds the error text, send button and code input of prima_verify_code_view under a LinearLayout
 * root. inflate has no attach flag and always adds the new root to the given parent, so a parent
 * is required. bind then resolves the three views in order and throws on the first missing ID.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.baby.R;

public final class PrimaVerifyCodeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView sendButton;

  @NonNull
  public final EditText verifyCodeEdit;

  /**
   * This constructor is public, so callers can build a binding from views they already hold; that
   * path runs none of the ID lookups in bind.
   */
  public PrimaVerifyCodeViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView errorMessage,
      @NonNull TextView sendButton,
      @NonNull EditText verifyCodeEdit) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.sendButton = sendButton;
    this.verifyCodeEdit = verifyCodeEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimaVerifyCodeViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The view is inflated unattached so that inflate returns the layout's own root and not the
    // parent; the next line then attaches it explicitly.
    View root = inflater.inflate(R.layout.prima_verify_code_view, parent, false);
    parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static PrimaVerifyCodeViewBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its lookup. If errorMessage and sendButton are found but
    // verifyCodeEdit is absent, id equals R.id.verifyCodeEdit when the block is left, and the
    // exception names it.
    missingId: {
      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.sendButton;
      TextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.verifyCodeEdit;
      EditText verifyCodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeEdit == null) {
        break missingId;
      }

      return new PrimaVerifyCodeViewBinding((LinearLayout) rootView, errorMessage, sendButton, verifyCodeEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
