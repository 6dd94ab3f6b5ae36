package com.weldetra.android.baby.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A custom view used to animate the count view.
 */
public class InsightCountAnimateImageView extends ImageView {

  public InsightCountAnimateImageView(Context context) {
    this(context, null);
  }

  public InsightCountAnimateImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public InsightCountAnimateImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Scales both axes by the same factor, so getScale can read either one back.
   */
  public void setScale(float scale) {
    setScaleX(scale);
    setScaleY(scale);
  }

  public float getScale() {
    return getScaleY();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = getMeasuredWidth();
    // Scale around a point just outside the top-right corner, both offsets based on the width.
    setPivotX(width * 1.2f);
    // Set again on every measure so the pivot follows the width; for example, width 100 puts the
    // pivot at (120, -20).
    setPivotY(-0.2f * width);
  }
}
