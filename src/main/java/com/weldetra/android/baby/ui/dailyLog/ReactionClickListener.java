/*
 * Handles a tap on one reaction item and keeps its ReactionPicker to a single choice through the
 * shared picker.selection field. Tapping with nothing selected selects the item, tapping the
 * selected item clears it, and tapping another item hides every overlay before selecting the new
 * one. When the picker has a listener, it is cast to CallbackDispatcher and told the reaction's
 * bit with true on select or false on deselect.
 */
package com.weldetra.android.baby.ui.dailyLog;

import android.view.View;
import android.widget.ImageView;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.data.Reaction;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;

import app.premium.CallbackDispatcher;

class ReactionClickListener extends OnSingleClickListener {
  public final ReactionPicker picker;

  public final ImageView overlayView;
  public final Reaction reaction;

  public ReactionClickListener(
      ReactionPicker picker, ImageView imageView, Reaction reaction) {
    super();
    this.picker = picker;
    this.overlayView = imageView;
    this.reaction = reaction;
  }

  @Override
  public final void onSingleClick(View view) {
    if (picker.selection == null) {
      overlayView.setVisibility(View.VISIBLE);
      picker.selection = reaction;
      if (picker.itemClickListener != null) {
        int i = reaction.bit;
        CallbackDispatcher callbackDispatcher =
            (CallbackDispatcher) picker.itemClickListener;
        callbackDispatcher.logReactionClick(i, true);
      }
    } else {
      // Reactions are matched by id, not by object identity.
      if (picker.selection.id == reaction.id) {
        overlayView.setVisibility(View.GONE);
        if (picker.itemClickListener != null) {
          int i = picker.selection.bit;
          CallbackDispatcher callbackDispatcher =
              (CallbackDispatcher) picker.itemClickListener;
          callbackDispatcher.logReactionClick(i, false);
        }
        picker.selection = null;
      } else {
        // When switching, the old reaction gets no false callback; only the new one is reported
        // with true.
        picker.selection = null;
        for (int i = 0; i < picker.getChildCount(); i++) {
          // Each child carries an R.id.overlay image, as inflated by ReactionPicker.
          ImageView overlay =
              (ImageView) picker.getChildAt(i).findViewById(R.id.overlay);
          overlay.setVisibility(View.GONE);
        }

        overlayView.setVisibility(View.VISIBLE);
        picker.selection = reaction;
        if (picker.itemClickListener != null) {
          int i = reaction.bit;
          CallbackDispatcher callbackDispatcher =
              (CallbackDispatcher) picker.itemClickListener;
          callbackDispatcher.logReactionClick(i, true);
        }
      }
    }
  }
}
