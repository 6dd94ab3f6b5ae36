package com.weldetra.android.baby.ui.dailyLog;

import android.view.View;
import android.widget.ImageView;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.data.Reaction;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;

import app.premium.CallbackDispatcher;

/**
 * Click handler for one reaction view. It toggles that reaction, or moves the single selection to
 * it.
 */
class ReactionPicker$1 extends OnSingleClickListener {
  public final ReactionPicker this$0;

  public final ImageView val$overlayView;
  public final Reaction val$reaction;

  public ReactionPicker$1(
      ReactionPicker this$0, ImageView imageView, Reaction reaction) {
    super();
    this.this$0 = this$0;
    this.val$overlayView = imageView;
    this.val$reaction = reaction;
  }

  @Override
  public final void onSingleClick(View view) {
    // Nothing selected yet: select this reaction and report its bit as on. The listener is
    // optional.
    if (this$0.selection == null) {
      val$overlayView.setVisibility(View.VISIBLE);
      this$0.selection = val$reaction;
      if (this$0.itemClickListener != null) {
        int i = val$reaction.bit;
        CallbackDispatcher callbackDispatcher =
            (CallbackDispatcher) this$0.itemClickListener;
        callbackDispatcher.logReactionClick(i, true);
      }
    } else {
      // Tapping the selected reaction clears it. The bit is read from selection, so it is reported
      // off before selection is set to null.
      if (this$0.selection.id == val$reaction.id) {
        val$overlayView.setVisibility(View.GONE);
        if (this$0.itemClickListener != null) {
          int i = this$0.selection.bit;
          CallbackDispatcher callbackDispatcher =
              (CallbackDispatcher) this$0.itemClickListener;
          callbackDispatcher.logReactionClick(i, false);
        }
        this$0.selection = null;
      } else {
        this$0.selection = null;
        // A different reaction was selected: hide every overlay, then select this one. The old
        // reaction is not reported off.
        for (int i = 0; i < this$0.getChildCount(); i++) {
          ImageView overlay =
              (ImageView) this$0.getChildAt(i).findViewById(R.id.overlay);
          overlay.setVisibility(View.GONE);
        }

        val$overlayView.setVisibility(View.VISIBLE);
        this$0.selection = val$reaction;
        if (this$0.itemClickListener != null) {
          int i = val$reaction.bit;
          CallbackDispatcher callbackDispatcher =
              (CallbackDispatcher) this$0.itemClickListener;
          callbackDispatcher.logReactionClick(i, true);
        }
      }
    }
  }
}
