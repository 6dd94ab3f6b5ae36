package com.weldetra.android.baby.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.util.NumberUtil;

import java.math.BigDecimal;

import timber.log.Timber;

/**
 * Vertical scroll picker for a temperature. The reading is taken where the viewport's vertical
 * centre meets the scrolled scale image, and liquid is drawn from that point down to the bulb.
 * Unit 0 is Celsius with a range of 34 to 41; any other unit is Fahrenheit with a range of 94 to
 * 106.
 */
public class Thermometer extends ScrollView implements ViewTreeObserver.OnScrollChangedListener {

  public final ImageView thermometerImage;

  public float meterHeader, meterFooter, measureArea;
  public float centigrade;
  public float readingPosition;
  public float liquidFooter;

  public int lastScrollY;

  public final Runnable scrollSettleRunnable;

  public OnTemperatureChangedListener listener;

  public final LocalPrefs prefs;

  public Thermometer(Context context, AttributeSet attrs) {
    super(context, attrs);

    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    );
    lp.gravity = Gravity.CENTER_HORIZONTAL;

    thermometerImage = new ImageView(context);
    thermometerImage.setLayoutParams(lp);
    addView(thermometerImage);

    setVerticalScrollBarEnabled(false);
    setWillNotDraw(false);

    prefs = new LocalPrefs(context.getApplicationContext());

    int unit = prefs.getTemperatureUnit();
    thermometerImage.setImageResource(unit == 0 ?
        R.drawable.thermometer_c : R.drawable.thermometer_f);

    getViewTreeObserver().addOnScrollChangedListener(this);

    // Reposts itself every 100ms until scrollY is the same on two runs in a row, then
    // smooth-scrolls back inside the scale if a fling left the reading above the header or below
    // the footer.
    scrollSettleRunnable = new Runnable() {
      @Override public void run() {
        // detect if scroll has not moved for at least 100ms, then force meter to be with
        // in bounds.
        if (lastScrollY == getScrollY()) {
          if (getScrollY() + readingPosition < meterHeader) {
            smoothScrollTo(0, (int) (meterHeader - readingPosition));
          }

          if (getScrollY() + readingPosition >= thermometerImage.getHeight() - meterFooter) {
            smoothScrollTo(0, (int) (thermometerImage.getHeight() - meterFooter -
                readingPosition));
          }
        } else {
          lastScrollY = getScrollY();
          postDelayed(Thermometer.this.scrollSettleRunnable, 100);
        }
      }
    };
  }

  /**
   * Helper function, convert currently set centigrade value into ratio, 0 to 1
   */
  private float getReadingRatioFromCentigrade() {
    // Maps the stored Celsius value onto the current unit's scale. For example, 37.5°C gives
    // (37.5-34)/7 = 0.5, and in Fahrenheit 99.5°F gives (99.5-94)/12 ≈ 0.458.
    if (prefs.getTemperatureUnit() == 0) {
      return (centigrade - 34.0F) / 7.0F;
    } else {
      float value = NumberUtil.roundHalfUp(NumberUtil.celsiusToFahrenheit(centigrade), 1).floatValue();
      return (value - 94.0F) / 12.0F;
    }
  }

  /**
   * Helper function, based on the current liquid top position, calculate a reading
   * ratio. Returns value between 1 to 0.
   */
  private float getReadingRatioFromPosition() {
    // getScrollY() + readingPosition is the reading line in image coordinates, and the result is
    // clamped to 1 at the header and 0 at the footer.
    if (getScrollY() + readingPosition <= meterHeader) {
      // reading is all the way at the top
      return 1;
    }

    if (getScrollY() + readingPosition >= thermometerImage.getHeight() - meterFooter) {
      // reading is at the bottom
      return 0;
    }

    return 1 - ((getScrollY() + readingPosition - meterHeader) / measureArea);
  }

  /**
   * Returns the distance that should be scrolled from top in order to set the meter
   * at a specific reading ratio
   *
   * @param readingRatio reading ratio, 0 to 1
   * @return visible height to be scrolled
   */
  public final int getScrollYFromReadingRatio(float readingRatio) {
    Timber.d("=====GET SCROLL Y===== READING RATIO: " + readingRatio);
    Timber.d("total height: " + thermometerImage.getHeight());
    Timber.d("padding bottom: " + thermometerImage.getPaddingBottom());
    Timber.d("padding top: " + thermometerImage.getPaddingTop());
    Timber.d("meter footer: " + meterFooter);
    Timber.d("meter header: " + meterHeader);
    Timber.d("measure area: " + measureArea);
    Timber.d("reading position: " + readingPosition);
    Timber.d("liquid footer: " + liquidFooter);

    // reading all the way at the top
    if (readingRatio >= 1) {
      // Since measureArea = height - header - footer, header + measureArea is the footer line, so
      // both ends match the bounds in getReadingRatioFromPosition.
      return (int) (meterHeader - readingPosition);
    }

    // reading all the way at the bottom
    if (readingRatio <= 0) {
      int scrollY = (int) (meterHeader + measureArea - readingPosition);
      return scrollY;
    }

    // For example, with header 100, measureArea 700, readingPosition 400 and ratio 0.5, scrollY is
    // 100 + 350 - 400 = 50.
    float ratioTop = 1 - readingRatio;
    int scrollY = (int) (meterHeader + (ratioTop * measureArea) - readingPosition);
    Timber.d("=======Scroll y: " + scrollY);
    return (int) (meterHeader + (ratioTop * measureArea) - readingPosition);
  }

  public interface OnTemperatureChangedListener {
  }

  public void setCentigrade(float centigrade) {
    // Clamp to the Celsius scale range so the computed ratio stays within 0 to 1.
    this.centigrade = Math.min(centigrade, 41);
    this.centigrade = Math.max(this.centigrade, 34);

    // remove listener so it does not recalculate temperature value during scroll
    getViewTreeObserver().removeOnScrollChangedListener(this);

    // scroll to needed position
    scrollTo(0, getScrollYFromReadingRatio(getReadingRatioFromCentigrade()));

    invalidate();

    // add listener back.
    getViewTreeObserver().addOnScrollChangedListener(this);
  }

  public float getCentigrade() {
    return NumberUtil.convertUnits(centigrade, 0, 2);
  }

  public int getMeterWidth() {
    return thermometerImage.getWidth();
  }

  @Override
  public final void onScrollChanged() {
    Timber.d("SCROLL Y " + getScrollY());
    updateCentigradeFromPosition();
    invalidate();

    if (listener != null) {
      ((ThermometerAdvanced) listener).updateReadingText();
    }
  }

  /**
   * Based on the liquid position, calculate exact celsius number
   */
  public final void updateCentigradeFromPosition() {
    float readingRatio = getReadingRatioFromPosition();

    // convert this reading ratio to a reading position
    if (prefs.getTemperatureUnit() == 0) {
      // In Fahrenheit the value is first rounded to 0.1°F, so stored values match what is
      // displayed. For example, a ratio of 0.5 gives 100.0°F, which is about 37.78°C.
      centigrade = 34.0F + (7.0F * readingRatio);
    } else {
      float fahrenheit = NumberUtil.roundHalfUp(94.0F + (12.0F * readingRatio), 1).floatValue();
      centigrade = new BigDecimal((fahrenheit - 32.0F) / 1.8).floatValue();
    }
  }

  @Override
  public final boolean onTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_UP) {
      postDelayed(scrollSettleRunnable, 100);
    }

    return super.onTouchEvent(ev);
  }

  @Override
  public final void dispatchDraw(Canvas canvas) {
    // Drawn after the children so the liquid paints over the scale image.
    super.dispatchDraw(canvas);

    int meterHalfWidth = (int) (thermometerImage.getWidth() * 0.05952381F);
    int diameter = meterHalfWidth * 2;

    float liquidBottom = thermometerImage.getHeight() - liquidFooter -
        thermometerImage.getPaddingBottom();
    // Nothing is drawn once the reading is within one diameter of the liquid bottom.
    if (getScrollY() + readingPosition >= liquidBottom - diameter) return;

    Paint paint = new Paint();
    paint.setColor(ContextCompat.getColor(getContext(), R.color.thermometer_liquid));
    paint.setStyle(Paint.Style.FILL);
    paint.setAntiAlias(true);

    // draw the liquid
    int liquidCenter = (int) readingPosition + meterHalfWidth + getScrollY();

    // keep the liquid top at the meter head
    if (getScrollY() + readingPosition < meterHeader) {
      // When scrolled above the scale, the liquid top stays pinned at the header instead of
      // following the reading.
      liquidCenter = (int) meterHeader;
    }

    int cX = getWidth() / 2;
    canvas.drawCircle(cX, liquidCenter,
        meterHalfWidth, paint);

    int left = (getWidth() / 2) - meterHalfWidth;
    int top = liquidCenter;
    canvas.drawRect(left, top, left + diameter,
        thermometerImage.getHeight() - thermometerImage.getPaddingBottom() - liquidFooter, paint);

    destroyDrawingCache();
  }

  @Override
  public final void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);

    Timber.d("======ON LAYOUT===== ");

    float meterHeight = thermometerImage.getHeight() - thermometerImage.getPaddingTop() -
        thermometerImage.getPaddingBottom();
    // All scale geometry is derived from the image's laid-out height, so it must be recomputed on
    // every layout before any ratio is converted.
    meterHeader = thermometerImage.getPaddingTop() + (0.036503363F * meterHeight);
    meterFooter = thermometerImage.getPaddingBottom() + (0.15465899F * meterHeight);

    measureArea = thermometerImage.getHeight() - meterHeader - meterFooter;
    // The reading line is fixed at the vertical centre of this view.
    readingPosition = getHeight() / 2;
    liquidFooter = 0.074927956F * meterHeight;

    Timber.d("total height: " + thermometerImage.getHeight());
    Timber.d("meter height: " + meterHeight);
    Timber.d("meter footer: " + meterFooter);
    Timber.d("meter header: " + meterHeader);
    Timber.d("measure area: " + measureArea);
    Timber.d("reading position: " + readingPosition);
    Timber.d("liquid footer: " + liquidFooter);

    // scroll the thermometer to correct position when we detect a view layout state change where
    // scroll otherwise would have been reset.
    float readingRatioCenti = getReadingRatioFromCentigrade();
    float readingRatioPos = getReadingRatioFromPosition();
    // Layout can reset the scroll position. Scrolling only when the two ratios disagree avoids
    // calling scrollTo on every layout.
    if (Math.abs(readingRatioCenti - readingRatioPos) > 0.000001) {
      scrollTo(0, getScrollYFromReadingRatio(readingRatioCenti));
    }
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // add padding to top and bottom
    thermometerImage.setPadding(0, getMeasuredHeight() / 2, 0, getMeasuredHeight() / 2);
  }

  public void setListener(OnTemperatureChangedListener listener) {
    this.listener = listener;
  }
}
