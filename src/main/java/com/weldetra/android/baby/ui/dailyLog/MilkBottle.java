/*
 * A custom View that draws a bottle drawable over a milk fill whose top edge is two phase-shifted
 * sine waves. It also converts between a fill ratio, a y coordinate and ml or oz amounts.
 * milkLevelRatio is the shared state: the setters clamp it to [0,1], ratioToY maps it onto the
 * bottle body (the lower 0.8108108 of the height), and getWaveCoverage maps a y back to a ratio.
 * The shift and amplitude animators are built once the size is known, and they feed waveShift and
 * amplitudeRatio, which onDraw reads. The view always measures to the drawable's intrinsic size.
 */
package com.weldetra.android.baby.ui.dailyLog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.weldetra.android.baby.R;
import com.weldetra.android.prime.utils.ResourceUtil;
import com.google.common.base.Preconditions;

import timber.log.Timber;

public class MilkBottle extends View {

  public final Paint backgroundPaint = new Paint();
  public final Paint milkPaint = new Paint();
  public final Paint cornerPaint = new Paint();
  public final Path frontWavePath = new Path();
  public final Path backWavePath = new Path();

  /**
   * Starts at 0, so the wave edge stays flat until the amplitude animator raises it.
   */
  public float amplitudeRatio = 0f;
  public final int waveAmplitude;
  public double waveFrequency;
  /**
   * Pixel height of the fillable body, 0.8108108 of the drawable height; the rest, 0.1891892, is
   * what getHeaderHeight returns.
   */
  public final int bottleBodyHeight;

  public float milkLevelRatio = DEFAULT_WATER_LEVEL;
  private static final float DEFAULT_WATER_LEVEL = 0.5f;

  public int waveShift = 0;
  public ObjectAnimator shiftAnimator;
  public AnimatorSet animatorSet;

  public final int cornerRadius;

  /**
   * Field initializers run after the View super constructor, so getContext() is valid here, and
   * the drawable is ready when the constructor body reads its intrinsic height.
   */
  public Drawable bottleDrawable = ContextCompat.getDrawable(getContext(), R.drawable.bottle_ml);

  /**
   * Unit 0 selects the ml artwork; any other value selects oz.
   */
  public void setUnit(int unit) {
    bottleDrawable = ContextCompat.getDrawable(getContext(),
        unit == 0 ? R.drawable.bottle_ml : R.drawable.bottle_oz);
    invalidate();
  }

  public MilkBottle(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    backgroundPaint.setColor(ContextCompat.getColor(context, R.color.transparent));
    backgroundPaint.setAntiAlias(true);

    milkPaint.setAntiAlias(true);
    milkPaint.setColor(ContextCompat.getColor(context, R.color.widget_yellow));
    milkPaint.setStyle(Paint.Style.FILL);

    cornerPaint.setAntiAlias(true);
    TypedValue typedValue = new TypedValue();
    // windowBackground may resolve to a drawable instead of a color, so only a color-typed value
    // is applied. Otherwise cornerPaint keeps its default color.
    context.getTheme().resolveAttribute(android.R.attr.windowBackground, typedValue, true);
    if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
        typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
      cornerPaint.setColor(typedValue.data);
    }


    Resources res = getResources();
    cornerRadius = res.getDimensionPixelSize(R.dimen.bottle_round_corner_radius);
    waveAmplitude =
        new ResourceUtil(context).dpToPx(10);
    bottleBodyHeight = Math.round(bottleDrawable.getIntrinsicHeight() * 0.8108108f);
  }

  @Override public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    int width = getWidth();
    int height = getHeight();

    if (width > 0 && height > 0) {
      // One full sine period spans the view width, e.g. width 300 gives 2π/300 radians per pixel.
      waveFrequency = 2 * Math.PI / width;
      // 1 * width / 1 * 6 evaluates to width * 6, so the shift covers six wave periods in 4000 ms,
      // e.g. 0 to 1800 for width 300.
      shiftAnimator = ObjectAnimator.ofInt(this, "shiftX", 0, 1 * width / 1 * 6);
      shiftAnimator.setDuration(4000);
      shiftAnimator.setInterpolator(new LinearInterpolator());
      shiftAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override public void onAnimationUpdate(ValueAnimator animation) {
          setShiftX((Integer) animation.getAnimatedValue());
        }
      });

      // Amplitude rises from 0 to 0.5 over 2000 ms, then the single REVERSE repeat brings it back
      // to 0.
      amplitudeAnimator = ObjectAnimator.ofFloat(this, "amplitudeRatio", 0f, 0.5f);
      amplitudeAnimator.setRepeatCount(1);
      amplitudeAnimator.setRepeatMode(ValueAnimator.REVERSE);
      amplitudeAnimator.setInterpolator(new LinearInterpolator());
      amplitudeAnimator.setDuration(2000);
      amplitudeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override public void onAnimationUpdate(ValueAnimator animation) {
          setAmplitudeRatio((Float) animation.getAnimatedValue());
        }
      });
    }
  }

  /**
   * Set the wave amplitude ratio, clamped to [0, 1].
   *
   * @param replaceAmount Ratio to be set.
   */
  private void setAmplitudeRatio(float replaceAmount) {
    if (replaceAmount < 0) {
      replaceAmount = 0;
    } else if (replaceAmount > 1) {
      replaceAmount = 1;
    }
    amplitudeRatio = replaceAmount;
    invalidate();
  }

  public ObjectAnimator amplitudeAnimator;

  /**
   * Set horizontal offset of the wave.
   *
   * @param waveShift Offset in pixels.
   */
  private void setShiftX(int waveShift) {
    this.waveShift = waveShift;
    invalidate();
  }

  /**
   * Set water level ratio in given range
   *
   * @param waterLevelRatio Ratio to be set. Should be in [0,1]
   */
  public void setMilkLevelRatio(float waterLevelRatio) {
    if (waterLevelRatio < 0) {
      waterLevelRatio = 0;
    } else if (waterLevelRatio > 1) {
      waterLevelRatio = 1;
    }
    milkLevelRatio = waterLevelRatio;
    // postInvalidate may be called off the UI thread, unlike invalidate.
    postInvalidate();
  }

  /**
   * 300 ml fills the body, e.g. 150 ml gives ratio 0.5; anything above 300 clamps to full.
   */
  public void setMilkMl(int ml) {
    bottleDrawable = ContextCompat.getDrawable(getContext(), R.drawable.bottle_ml);
    setMilkLevelRatio(1f * ml / 300f);
    Timber.d("setMilkMl: " + milkLevelRatio, new Object[0]);
  }

  /**
   * 10 oz fills the body, e.g. 2.5 oz gives ratio 0.25.
   */
  public void setMilkOz(float oz) {
    bottleDrawable = ContextCompat.getDrawable(getContext(), R.drawable.bottle_oz);
    setMilkLevelRatio(oz / 10f);
    Timber.d("setMilkOz: " + milkLevelRatio, new Object[0]);
  }

  /**
   * Converts the level to y and back so the amount matches the drawn line, then rounds to the
   * nearest 5 ml with a floor of 5. For example, coverage 0.5 gives round(30) * 5 = 150, and
   * coverage 0 still gives 5.
   */
  public int getMl() {
    float ratio = getWaveCoverage(ratioToY(milkLevelRatio));
    return Math.max(1, Math.round(ratio * 300 / 5)) * 5;
  }

  public float getOz() {
    // The same round trip in quarter ounces with a floor of 0.25, e.g. coverage 0.37 gives 14.8,
    // which rounds to 15, so 3.75 oz.
    float ratio = getWaveCoverage(ratioToY(milkLevelRatio));
    return Math.max(1, Math.round(ratio * 10 / 0.25)) * 0.25f;
  }

  /**
   * Sets the level from a y coordinate in view pixels, turning it into a clamped ratio via
   * getWaveCoverage.
   */
  public void setMilkTop(int y) {
    setMilkLevelRatio(getWaveCoverage(y));
  }

  public int getHeaderHeight() {
    return (int) (bottleDrawable.getIntrinsicHeight() * 0.1891892f);
  }

  public int getMilkTop() {
    Timber.d("getMilkTop" + milkLevelRatio, new Object[0]);
    return ratioToY(milkLevelRatio);
  }

  /**
   * Fraction of the bottle body that lies below the given line.
   *
   * @param y the line
   * @return [0, 1]
   */
  public final float getWaveCoverage(int y) {
    // line at or below the bottom: empty
    if (y >= getHeight()) {
      return 0f;
    }
    // line at or above the top of the bottle body: full
    if (y <= getHeight() - bottleBodyHeight) {
      return 1f;
    }
    // For example, height 370, body 300 and y 220 give (370 - 220) / 300 = 0.5.
    return (float) (getHeight() - y) / bottleBodyHeight;
  }

  public final int ratioToY(float ratio) {
    // Throws IllegalArgumentException outside [0,1]. Ratio 0 maps to the bottom edge and ratio 1
    // to the top of the body; for example, height 370 and ratio 0.5 give round(0.5945946 * 370) =
    // 220.
    Preconditions.checkArgument(ratio >= 0 && ratio <= 1);
    // bottle body: H * 0.8108108
    return Math.round((1 - ratio * 0.8108108f) * getHeight());
  }

  @Override public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Background rectangle painted with the transparent backgroundPaint, starting 0.1554054 of the
    // height down.
    RectF r = new RectF(0, 0.1554054f * getHeight(), getWidth(), getHeight());
    canvas.drawRoundRect(r, cornerRadius, cornerRadius, backgroundPaint);

    // Wave height and offset
    int waveHeight = (int) (waveAmplitude * amplitudeRatio);
    int milkTop = ratioToY(milkLevelRatio);
    int waveOffset = waveShift;

    frontWavePath.reset();
    backWavePath.reset();

    // Draw top of wave

    int startX = 0;
    // The front wave uses sine and the back wave uses negated cosine, a quarter period apart, so
    // the two layers never coincide. Both swing waveHeight pixels around milkTop.
    int startY = (int) (milkTop + waveHeight * Math.sin(waveFrequency * (startX + waveOffset)));
    int startY2 = (int) (milkTop - waveHeight * Math.cos(waveFrequency * (startX + waveOffset)));
    frontWavePath.moveTo(startX, startY);
    backWavePath.moveTo(startX, startY2);
    startX++;
    // One quadratic segment per pixel, up to and including x == width, so the curve reaches the
    // right edge.
    while (startX < getWidth() + 1) {
      int newY = (int) (milkTop + waveHeight * Math.sin(waveFrequency * (startX + waveOffset)));
      int newY2 = (int) (milkTop - waveHeight * Math.cos(waveFrequency * (startX + waveOffset)));
      frontWavePath.quadTo(startX - 1, startY, startX, newY);
      backWavePath.quadTo(startX - 1, startY2, startX, newY2);
      startX++;
      startY = newY;
      startY2 = newY2;
    }

    // Closed path
    startY = Math.min(milkTop + waveHeight, getHeight());
    frontWavePath.lineTo(getWidth(), startY);
    backWavePath.lineTo(getWidth(), startY);
    frontWavePath.lineTo(0, startY);
    backWavePath.lineTo(0, startY);

    frontWavePath.close();
    backWavePath.close();

    // The back wave is drawn at half alpha before the opaque front wave, so it shows only where it
    // rises above the front one.
    milkPaint.setAlpha(128);
    canvas.drawPath(backWavePath, milkPaint);
    milkPaint.setAlpha((int) (1f * 255));
    canvas.drawPath(frontWavePath, milkPaint);

    canvas.drawRect(0, milkTop + waveHeight, getWidth(), getHeight(), milkPaint);

    // Drawn after the milk so the bottle artwork sits on top of the fill.
    bottleDrawable.setBounds(0, 0, bottleDrawable.getIntrinsicWidth(),
        bottleDrawable.getIntrinsicHeight());
    bottleDrawable.draw(canvas);

    // An offscreen layer keeps the CLEAR transfer mode below confined to the corner squares drawn
    // here, instead of erasing the milk underneath.
    int restoreCount = canvas.saveLayer(0f, 0f, canvas.getWidth(), canvas.getHeight(), null,
        Canvas.ALL_SAVE_FLAG);

    // The bottom corners are filled with the window color; the arcs drawn next clear the curved
    // part, so the milk's square bottom corners appear rounded.
    canvas.drawRect(0f, getHeight() - cornerRadius, cornerRadius, getHeight(), cornerPaint);
    canvas.drawRect(getWidth() - cornerRadius, getHeight() - cornerRadius, getWidth(), getHeight(),
        cornerPaint);

    cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    canvas.drawArc(new RectF(0, getHeight() - 2 * cornerRadius, 2 * cornerRadius, getHeight()), 90,
        180, true, cornerPaint);
    canvas.drawArc(
        new RectF(getWidth() - 2 * cornerRadius, getHeight() - 2 * cornerRadius, getWidth(),
            getHeight()), 0, 90, true, cornerPaint);
    // Reset so the next draw paints the corner squares normally before clearing.
    cornerPaint.setXfermode(null);
    canvas.restoreToCount(restoreCount);
  }

  @Override public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Measure specs are ignored. This keeps getHeight() equal to the drawable's intrinsic height,
    // which bottleBodyHeight and ratioToY both assume.
    setMeasuredDimension(bottleDrawable.getIntrinsicWidth(), bottleDrawable.getIntrinsicHeight());
  }
}
