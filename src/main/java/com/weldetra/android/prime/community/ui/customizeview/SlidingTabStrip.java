/*
 * Draws tab decorations behind and around the child tab views: a block under the selected tab
 * whose height tracks the scroll offset, a bottom border, and vertical dividers between tabs.
 * onPageScrolled stores a position and offset and invalidates, and onDraw reads them. Colors come
 * from the custom colorizer when one is set. Otherwise a default colorizer cycles through its
 * indicator and divider color arrays. Setting either array directly drops the custom colorizer.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.weldetra.android.prime.ui.widget.SlidingTabLayout;

public class SlidingTabStrip extends LinearLayout {
  private final int bottomBorderThickness;
  private final Paint bottomBorderPaint;

  private final int selectedIndicatorThickness;
  private final Paint indicatorPaint;

  private final float dividerHeight;
  private final Paint dividerPaint;

  private final SimpleTabColorizer defaultTabColorizer;

  private final int bottomBorderColor;

  private SlidingTabLayout.TabColorizer customTabColorizer;
  private int selectedPosition;
  private float positionOffset;

  public SlidingTabStrip(Context context) {
    this(context, null);
  }

  /**
   * setWillNotDraw(false) is needed because a LinearLayout otherwise skips onDraw.
   */
  private SlidingTabStrip(Context context, AttributeSet attrs) {
    super(context, attrs);
    setWillNotDraw(false);

    final float density = getResources().getDisplayMetrics().density;

    TypedValue outValue = new TypedValue();
    // Resolves the theme's foreground color, whose value then sits in outValue.data.
    context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
    final int themeForegroundColor = outValue.data;

    // Keeps the foreground RGB at alpha 38 out of 255; dividers use 32.
    bottomBorderColor = withAlpha(themeForegroundColor, (byte) 38);
    defaultTabColorizer = new SimpleTabColorizer();
    defaultTabColorizer.selectedIndicatorColors = new int[]{0xFF33B5E5};
    defaultTabColorizer.dividerColors = new int[]{withAlpha(themeForegroundColor, (byte) 32)};

    // Two dp, so a density of 2.0 gives a 4 px border.
    bottomBorderThickness = (int) (1.0f * 2 * density);
    bottomBorderPaint = new Paint();
    bottomBorderPaint.setColor(bottomBorderColor);

    selectedIndicatorThickness = (int) (8.0f * density);
    indicatorPaint = new Paint();

    // A fraction of the strip height, clamped to 0..1 in onDraw. A 48 px strip gets 24 px dividers
    // starting 12 px down.
    dividerHeight = 0.5f;
    dividerPaint = new Paint();
    dividerPaint.setStrokeWidth((int) (1.0f * density));
  }

  public void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
    this.customTabColorizer = customTabColorizer;
    invalidate();
  }

  /**
   * Stores the varargs array itself. An empty array makes getIndicatorColor throw
   * ArithmeticException from the modulo.
   */
  public void setSelectedIndicatorColors(int... colors) {
    // Make sure that the custom colorizer is removed
    customTabColorizer = null;
    defaultTabColorizer.selectedIndicatorColors = colors;
    invalidate();
  }

  public void setDividerColors(int... colors) {
    // Make sure that the custom colorizer is removed
    customTabColorizer = null;
    defaultTabColorizer.dividerColors = colors;
    invalidate();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  /**
   * Only records the values; drawing happens on the next onDraw.
   */
  public final void onPageScrolled(int position, float positionOffset) {
    this.selectedPosition = position;
    this.positionOffset = positionOffset;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    final int height = getHeight();
    final int childCount = getChildCount();
    final int dividerHeightPx =
        (int) (Math.min(Math.max(0, dividerHeight), 1) * height);
    final SlidingTabLayout.TabColorizer tabColorizer =
        customTabColorizer != null ? customTabColorizer : defaultTabColorizer;

    // Fill the selected tab from the bottom up; past half the offset, fill the next tab instead
    if (childCount > 0) {
      // selectedPosition must index an existing child.
      View selectedTitle = getChildAt(selectedPosition);
      // With height 48 and offset 0.25, the block starts at 24 and fills the lower half; an offset
      // of 0 fills the whole tab. An offset of exactly 0.5 satisfies neither branch, so nothing is
      // drawn.
      if (positionOffset < 0.5) {
        int color = tabColorizer.getIndicatorColor(selectedPosition);
        indicatorPaint.setColor(color);
        canvas.drawRect(selectedTitle.getLeft(), height * positionOffset * 2, selectedTitle.getRight(),
            getHeight(), indicatorPaint);
      }
      // The last tab has no next tab to fill. With offset 0.75, the block starts at (2 - 1.5) * 48
      // = 24 and grows toward the full height as the offset nears 1.
      if (positionOffset > 0.5f && selectedPosition < getChildCount()-1) {
        int color = tabColorizer.getIndicatorColor(selectedPosition + 1);
        View afterSelectedTitle = getChildAt(selectedPosition + 1);
        indicatorPaint.setColor(color);
        canvas.drawRect(afterSelectedTitle.getLeft(), (2 - positionOffset * 2) * height, afterSelectedTitle.getRight(),
            getHeight(), indicatorPaint);
      }
    }

    // Drawn after the indicator, so the border sits on top of it.
    canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);

    int separatorTop = (height - dividerHeightPx) / 2;
    // Draws one divider at the right edge of every tab except the last, so 4 tabs get 3 dividers.
    for (int i = 0; i < childCount - 1; i++) {
      View child = getChildAt(i);
      dividerPaint.setColor(tabColorizer.getDividerColor(i));
      canvas.drawLine(child.getRight(), separatorTop, child.getRight(),
          separatorTop + dividerHeightPx, dividerPaint);
    }
  }

  /**
   * The modulo cycles colors, so with 2 colors position 3 uses index 1.
   */
  private static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
    int[] selectedIndicatorColors;
    int[] dividerColors;

    @Override
    public final int getIndicatorColor(int position) {
      return selectedIndicatorColors[position % selectedIndicatorColors.length];
    }

    @Override
    public final int getDividerColor(int position) {
      return dividerColors[position % dividerColors.length];
    }
  }

  /**
   * Replaces the alpha and keeps the RGB channels.
   */
  private static int withAlpha(int color, byte alpha) {
    return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
  }


  /**
   * ratio weights color1, so with ratio 0.25 red channels of 200 and 40 give 50 + 30 = 80.
   * Channels are truncated and the result is always opaque.
   */
  public static int blendColors(int color1, int color2, float ratio) {
    final float inverseRatio = 1f - ratio;
    float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
    float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
    float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
    return Color.rgb((int) r, (int) g, (int) b);
  }

}
