/*
 * Gives views a touch listener whose mode is fixed at construction and picks which touches the
 * listener consumes. Modes 0 and 1 and 2 each first read a screen class's Companion field. Mode 0
 * and any unlisted mode consume every event. Modes 1 and 2 consume everything except ACTION_DOWN.
 */
package app.baby;

import android.view.MotionEvent;
import android.view.View;

import com.weldetra.android.baby.ui.dailyLog.solid.ChooseIngredientActivity;
import com.weldetra.android.baby.ui.forecast.ForecastTimelineFragment;
import com.weldetra.android.baby.ui.insight.InsightFragment;
import com.weldetra.android.freeway.rn.BaseRNFragment;

public final class ViewTouchListener implements View.OnTouchListener {
  /**
   * Only 0, 1 and 2 have their own cases; any other value, negative ones included, takes the
   * default branch.
   */
  public final int touchMode;

  public ViewTouchListener(int i) {
    this.touchMode = i;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    switch (this.touchMode) {
      case 0:
        {
          ChooseIngredientActivity.Companion companion = ChooseIngredientActivity.Companion;
          // Returning true marks the event consumed, so the view's own onTouchEvent does not run
          // for any part of the gesture.
          return true;
        }
      case 1:
        {
          ForecastTimelineFragment.Companion companion2 = ForecastTimelineFragment.Companion;
          // Lets ACTION_DOWN reach the view and consumes every later action of the gesture.
          return motionEvent.getAction() != MotionEvent.ACTION_DOWN;
        }
      case 2:
        {
          InsightFragment.Companion companion3 = InsightFragment.Companion;
          // Mode 2 follows the same rule as mode 1.
          return motionEvent.getAction() != MotionEvent.ACTION_DOWN;
        }
      default:
        {
          int i = BaseRNFragment.defaultValue;
          return true;
        }
    }
  }
}
