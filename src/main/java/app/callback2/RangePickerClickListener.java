/*
 * Turns a click into a one-step move on a RangePicker, backward or forward depending on the index
 * given at construction.
 */
package app.callback2;

import android.view.View;

import com.weldetra.android.baby.ui.dailyLog.solid.analysis.RangePicker;

public final class RangePickerClickListener implements View.OnClickListener {
  /**
   * 0 selects the previous range; every other value selects the next.
   */
  public final int which;
  public final RangePicker picker;

  public RangePickerClickListener(RangePicker rangePicker, int i) {
    this.which = i;
    this.picker = rangePicker;
  }

  @Override
  public final void onClick(View view) {
    int i = this.which;
    RangePicker rangePicker = this.picker;
    switch (i) {
      case 0:
        RangePicker.selectPrevious(rangePicker);
        break;
      default:
        RangePicker.selectNext(rangePicker);
        break;
    }
  }
}
