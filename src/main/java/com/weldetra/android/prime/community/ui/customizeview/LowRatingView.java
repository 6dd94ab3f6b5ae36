/*
 * Draws a mask over low-rated content, with a title and one line of two tappable phrases joined by
 * a bullet. The first phrase calls the registered listener to reveal the content, and the second
 * opens the community rules screen.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.ui.CommunityRulesActivity;

public class LowRatingView extends FrameLayout {
  public TextView title;
  private TextView content;
  private OnLowRatingListener listener;

  public LowRatingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.community_low_rating_mask, this);
    title = (TextView) findViewById(R.id.low_ratting_mask_title);
    content = (TextView) findViewById(R.id.low_ratting_mask_content);

    String showContent = context.getResources().getString(R.string.community_low_rating_show_content);
    String viewRules = context.getResources().getString(R.string.community_low_rating_view_rules);
    // The text is the show phrase, a space, a bullet and a space, then the rules phrase. The
    // separator is therefore three characters long.
    SpannableString rulesText = new SpannableString(String.format("%s \u2022 %s", showContent, viewRules));
    ClickableSpan showSpan = new ClickableSpan() {
      @Override public void onClick(View widget) {
        // A tap does nothing until a listener is set.
        if (listener != null) {
          listener.onShowContent();
        }
      }

      @Override public void updateDrawState(TextPaint ds) {
        // Removes the underline that a clickable span would otherwise draw.
        ds.setUnderlineText(false);
      }
    };
    ClickableSpan viewSpan = new ClickableSpan() {
      @Override public void onClick(View widget) {
        context.startActivity(new Intent(context, CommunityRulesActivity.class));
      }

      @Override public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
      }
    };

    // The span offsets come from the phrase lengths. For example, a 12-character show phrase and a
    // 10-character rules phrase give spans 0 to 12 and 15 to 25, which skips the separator.
    rulesText.setSpan(showSpan, 0, showContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    rulesText.setSpan(viewSpan, showContent.length() + 3, showContent.length() + viewRules.length() + 3,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // LinkMovementMethod is needed for taps on the spans to reach their onClick methods.
    content.setMovementMethod(LinkMovementMethod.getInstance());
    content.setText(rulesText);
  }

  public void setOnLowRatingListener(OnLowRatingListener listener) {
    this.listener = listener;
  }

  public interface OnLowRatingListener {
    void onShowContent();
  }
}
