/*
 * Arranges children in a grid of equal-width cells, centring each child horizontally in its cell
 * and stacking rows from top to bottom. onMeasure works out every child's box and stores it in the
 * child's tag as an int[] of left, top, right and bottom. onLayout only reads those tags back, so
 * it relies on a measure pass having run first. The number of cells per row comes from the first
 * child's measured width plus its horizontal margins.
 */
package com.weldetra.android.baby.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class HorizontalFlowLayout extends RelativeLayout {
  public HorizontalFlowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Uses the first child only: its measured width plus its left and right margins. Returns 0 when
   * there are no children, and it must run after the children are measured.
   */
  private int getItemWidth() {
    int w = 0;
    int childCount = getChildCount();
    if (childCount > 0) {
      int leftMargin = 0;
      int rightMargin = 0;
      View child = getChildAt(0);
      if (child.getLayoutParams() != null &&
          child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
        ViewGroup.MarginLayoutParams marginLayoutParams =
            (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        leftMargin = marginLayoutParams.leftMargin;
        rightMargin = marginLayoutParams.rightMargin;
      }

      w = child.getMeasuredWidth() + leftMargin + rightMargin;
    }

    return w;
  }

  @Override
  public final void onLayout(boolean changed, int l, int t, int r, int b) {
    // The layout owns its children's tags, so any non-null tag must be an int[]. A child whose tag
    // is null, or is not four long, is not positioned.
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      Object tag = child.getTag();
      if (tag != null) {
        int[] p = (int[]) tag;
        if (p.length == 4) {
          child.layout(p[0], p[1], p[2], p[3]);
        }
      }
    }
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The RelativeLayout pass measures the children, and the width and height reads below depend
    // on that.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
    int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
    int itemWidth = getItemWidth();
    // With no children, or a first child of zero width, the height from the spec is kept and no
    // tags are written.
    if (itemWidth > 0) {
      int itemCount = getChildCount();
      // lineCount is the number of items per row and lineDesity the number of rows. For example,
      // width 1000 and item width 300 give 3 per row in cells 333 wide, and 7 children give 2 full
      // rows plus 1 for the remainder, so 3 rows.
      int lineCount = Math.max(1, measuredWidth / itemWidth);
      int itemActualWidth = measuredWidth / lineCount;
      int lineDesity = itemCount / lineCount;
      if (itemCount % lineCount > 0) {
        lineDesity = lineDesity + 1;
      }

      measuredHeight = 0;
      for (int i = 0; i < lineDesity; i++) {
        int itemHeight = 0;
        for (int j = 0; j < lineCount; j++) {
          int position = i * lineCount + j;
          if (position >= itemCount) {
            break;
          }

          View child = getChildAt(position);
          int topMargin = 0;
          int bottomMargin = 0;
          if (child.getLayoutParams() != null &&
              child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            topMargin = marginLayoutParams.topMargin;
            bottomMargin = marginLayoutParams.bottomMargin;
          }

          int wl = child.getMeasuredWidth();
          // Centres the child in cell j: a child 300 wide in cell 1 of width 333 gets left 333 +
          // 16 = 349. Its top is the total height of the rows above, and its own top margin is not
          // added.
          int l = itemActualWidth * j + (itemActualWidth - wl) / 2;
          int t = measuredHeight;
          int r = l + wl;
          int b = t + child.getMeasuredHeight();
          child.setTag(new int[] { l, t, r, b });

          // A row is as tall as its tallest child including vertical margins, and the rows' sum
          // becomes the measured height.
          itemHeight = Math.max(itemHeight, topMargin + child.getMeasuredHeight() + bottomMargin);
        }
        measuredHeight += itemHeight;
      }
    }

    setMeasuredDimension(measuredWidth, measuredHeight);
  }
}
