/*
 * A flow layout offering one selectable item per Reaction value, in Reaction.values() order. Each
 * item is inflated from symptom_view and shows the reaction's icon and label with its overlay
 * hidden. Each item shares this picker with a ReactionClickListener, which reads and writes
 * selection and itemClickListener directly rather than through methods.
 */
package com.weldetra.android.baby.ui.dailyLog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.data.Reaction;
import com.weldetra.android.baby.ui.widget.HorizontalFlowLayout;

public class ReactionPicker extends HorizontalFlowLayout {

  public final LayoutInflater inflater;
  public Reaction selection = null;
  public OnItemClickListener itemClickListener;

  public ReactionPicker(Context context, AttributeSet attrs) {
    super(context, attrs);

    inflater = LayoutInflater.from(context);
    // One LayoutParams instance is shared by every item, giving each the same right and bottom
    // margin as spacing.
    RelativeLayout.LayoutParams layoutParams =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.rightMargin = layoutParams.bottomMargin =
        (int) getResources().getDimension(R.dimen.other_log_sick_view_margin);
    for (final Reaction reaction : Reaction.values()) {
      View reactionView = inflater.inflate(R.layout.symptom_view, this, false);
      reactionView.setLayoutParams(layoutParams);
      ImageView imageView = (ImageView) reactionView.findViewById(R.id.image);
      final ImageView overlayView = (ImageView) reactionView.findViewById(R.id.overlay);
      TextView textView = (TextView) reactionView.findViewById(R.id.text);

      imageView.setImageResource(reaction.iconRes);
      textView.setText(getResources().getString(reaction.labelRes));
      // Items start unselected; the overlay only appears after a click through
      // ReactionClickListener.
      overlayView.setVisibility(View.GONE);
      reactionView.setOnClickListener(new ReactionClickListener(this, overlayView, reaction));
      addView(reactionView);
    }
  }

  /**
   * Returns null when nothing is selected.
   */
  public Reaction getSelection() {
    return selection;
  }

  /**
   * Declares no methods; ReactionClickListener casts the stored listener to CallbackDispatcher to
   * deliver callbacks.
   */
  public interface OnItemClickListener {
  }

  /**
   * May be null, in which case clicks still change the selection but nothing is notified.
   */
  public void setOnItemClickListener(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }
}
