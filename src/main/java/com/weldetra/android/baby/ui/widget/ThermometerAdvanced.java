/*
 * Shows the reading of an inflated Thermometer next to it as text whose unit name can be tapped.
 * Each scroll of the meter calls updateReadingText here through the listener. Tapping the unit
 * label opens a chooser. A new choice is stored in prefs, the view fades out, the meter image is
 * swapped, the meter's value is worked out again from its current scroll position, and the view
 * fades back in with new text. The current Celsius value is saved and restored with the instance
 * state through SavedState.
 */
package com.weldetra.android.baby.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.util.NumberUtil;
import com.weldetra.log.Blaster;

import java.util.HashMap;

public class ThermometerAdvanced extends FrameLayout
    implements Thermometer.OnTemperatureChangedListener {

  public final Thermometer meter;
  public final TextView readingView;

  public final SpannableString fahrenheitLabel;
  public final SpannableString celsiusLabel;

  public final LocalPrefs prefs;

  public ThermometerAdvanced(Context context, AttributeSet attrs) {
    super(context, attrs);

    prefs = new LocalPrefs(context.getApplicationContext());
    View root = View.inflate(context, R.layout.thermometer_reading, this);

    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    );
    // The right margin is filled in during onMeasure, so this only sets the text's anchoring:
    // right edge, vertically centered.
    lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

    readingView = (TextView) root.findViewById(R.id.reading);
    readingView.setLayoutParams(lp);
    meter = (Thermometer) root.findViewById(R.id.meter);
    // The meter's onScrollChanged casts its listener to this class and calls updateReadingText, so
    // this link is what keeps the text live while scrolling.
    meter.setListener(this);

    celsiusLabel = new SpannableString(context.getString(R.string.celsius));
    fahrenheitLabel = new SpannableString(context.getString(R.string.fahrenheit));

    // Both unit labels share this one span instance, so tapping either label opens the same
    // chooser.
    ClickableSpan clickableSpan = new ClickableSpan() {
      @Override public void onClick(View widget) {
        String[] items = {getContext().getString(R.string.celsius),
            getContext().getString(R.string.fahrenheit)};
        new AlertDialog.Builder(getContext())
            .setSingleChoiceItems(items, prefs.getTemperatureUnit(),
                new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, final int which) {
                // Picking the unit already set returns before dismiss, so the dialog stays open.
                if (prefs.getTemperatureUnit() == which) return;

                // The unit is stored before the fade starts; the image swap below reads it back
                // through the meter's own prefs object.
                prefs.putInt(which, "unit.temperature");

                animate().alpha(0).setDuration(500)
                    .setListener(new AnimatorListenerAdapter() {
                      @Override public void onAnimationEnd(Animator animation) {
                        meter.thermometerImage.setImageResource(
                            meter.prefs.getTemperatureUnit() == 0 ?
                                R.drawable.thermometer_c : R.drawable.thermometer_f);
                        // The meter is not scrolled; its value is worked out again under the new
                        // scale. For example, at ratio 0.5 Celsius gives 37.5, while Fahrenheit
                        // gives 100.0, which is (100 - 32) / 1.8 ≈ 37.78 C.
                        meter.updateCentigradeFromPosition();
                        // Clearing the listener stops the fade-in from running this end handler a
                        // second time.
                        animate().alpha(1).setDuration(500)
                            .setListener(null);
                        updateReadingText();

                        HashMap<String, String> map = new HashMap<>();
                        map.put("text_value", readingView.getText().toString());

                        Blaster.logEvent("button_click_baby_log_temperature_unit",
                            map);
                      }
                    });

                dialog.dismiss();
              }
            }).show();
      }

      @Override public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
      }
    };

    celsiusLabel.setSpan(clickableSpan, 0, celsiusLabel.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    fahrenheitLabel.setSpan(clickableSpan, 0, fahrenheitLabel.length(),
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

    // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
    readingView.setMovementMethod(LinkMovementMethod.getInstance());
  }

  @Override public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    FrameLayout.LayoutParams lp = (LayoutParams) readingView.getLayoutParams();
    // The margin puts the text's right edge at W/2 - w/2 - m, just left of a centered image. With
    // W 1080, w 200 and m 16, the margin is 656 and the edge is at 424, where the image starts at
    // 440.
    int rightMargin = getMeasuredWidth() / 2 + (meter.thermometerImage.getMeasuredWidth() / 2) +
        getResources().getDimensionPixelSize(R.dimen.margin_horizontal_8dp);
    // The second measure pass runs only when the margin changed, so later passes do not measure
    // twice.
    if (lp.rightMargin != rightMargin) {
      lp.rightMargin = rightMargin;
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  @Override
  public final void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
  }

  @Override
  public final void onRestoreInstanceState(Parcelable state) {
    // The cast expects the state built by onSaveInstanceState below.
    SavedState superState = (SavedState) state;
    super.onRestoreInstanceState(superState.getSuperState());
    // setCentigrade clamps to 34–41 and scrolls with the scroll listener detached, so the text
    // must be refreshed by hand.
    setCentigrade(superState.centigrade);
    updateReadingText();
  }

  @Override
  public final Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();

    SavedState savedState = new SavedState(superState);
    savedState.centigrade = getCentigrade();
    return savedState;
  }

  public void setCentigrade(float centigrade) {
    meter.setCentigrade(centigrade);
  }

  public float getCentigrade() {
    return meter.getCentigrade();
  }

  /**
   * The unit label is appended after the number and a space, so only the unit name is tappable.
   */
  public final void updateReadingText() {
    if (prefs.getTemperatureUnit() == 0) {
      readingView.setText(TextUtils.concat(NumberUtil.roundHalfUp(meter.getCentigrade(), 1)
          .floatValue() + " ", celsiusLabel));
    } else {
      readingView.setText(TextUtils.concat(NumberUtil.roundHalfUp(
          NumberUtil.celsiusToFahrenheit(meter.getCentigrade()), 1)
          .floatValue() + " ", fahrenheitLabel));
    }
  }

  public static class SavedState extends BaseSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR =
        new Parcelable.Creator<SavedState>() {
          public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
          }

          public SavedState[] newArray(int size) {
            return new SavedState[size];
          }
        };
    public float centigrade;

    public SavedState(Parcel in) {
      super(in);
      // Fields must be read in the order writeToParcel writes them: the superclass fields first,
      // then this float.
      centigrade = in.readFloat();
    }

    public SavedState(Parcelable superState) {
      super(superState);
    }

    @Override public final void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeFloat(centigrade);
    }
  }
}
